/*
 * Shows the episodes of one Anime as a row of season buttons above an episode grid; onCreate reads
 * the Anime from the fragment arguments. showEpisodes runs once the view exists and again on each
 * CHANGED_CURRENT_EPISODE bus event. It starts on the season that holds the last episode recorded
 * in AnimeDb and rebuilds the grid whenever the season adapter reports a change. Episode taps go
 * to the host when it implements OnEpisodeSelectedListener. The fragment stays subscribed to
 * EventBus from onAttach until onDestroy.
 */
package xyz.lorvelin.gotv.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.movies.free.app.download.R
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseFragment
import unnamed.EpisodeAdapter
import unnamed.EpisodeSpacingDecoration
import unnamed.AnimeDb
import unnamed.SeasonAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import xyz.lorvelin.gotv.bus.BusEvent
import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.Episode

class ChooseEpisodeFragment : BaseFragment() {
    private lateinit var anime: Anime
    /**
     * This is the season whose episodes fill the grid. showEpisodes overwrites it, and so does
     * each season pick.
     */
    private var selectedSeason: Int = 1
    /**
     * This stays null when the host does not implement the interface, and episode taps are then
     * dropped.
     */
    private var listener: OnEpisodeSelectedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showEpisodes()
    }

    override fun getLayoutId() = R.layout.fragment_choose_episode

    /**
     * Returns the season number of the last recorded episode, not an episode number. Returns 0
     * when no episode in the list has that id, and then no episodes may match selectedSeason.
     */
    private fun getCurrentEpisodeNumber(): Int {
        val currentEpisodeId = AnimeDb
                .getInstance(requireContext())
                .getLastEpisodeId(anime.animeId)
        for (episode in anime.episodes) {
            if (episode.id == currentEpisodeId)
                return episode.seasonNumber
        }
        return 0
    }

    private fun getEpisodesForSelectedSeason(): List<Episode> {
        val episodes = mutableListOf<Episode>()
        for (episode in anime.episodes) {
            if (episode.seasonNumber == selectedSeason) {
                episodes.add(episode)
            }
        }
        return episodes
    }

    /**
     * Keeps distinct season numbers in the order they first appear. For example, episodes from
     * seasons 1, 1, 2, 1 give [1, 2].
     */
    private fun getSeasonNumbers(): MutableList<Int> {
        val seasons = mutableListOf<Int>()
        for (episode in anime.episodes) {
            if (seasons.indexOf(episode.seasonNumber) == -1)
                seasons.add(episode.seasonNumber)
        }
        return seasons
    }

    private fun showEpisodes() {
        selectedSeason = getCurrentEpisodeNumber()
        val seasonNumbers = getSeasonNumbers()
        val seasonsView = requireView().findViewById<RecyclerView>(R.id.seasonsView)
        val episodesView = requireView().findViewById<RecyclerView>(R.id.episodesView)
        // The episode grid is built only inside onSeasonChange, so it stays unbuilt until the
        // season adapter invokes that callback. Each call replaces the adapter and layout manager.
        // It also removes the previous spacing decoration before adding one, so the spacing does
        // not stack up across season changes.
        seasonsView.adapter = SeasonAdapter(seasonNumbers, selectedSeason).apply {
            // Rebuilds the episode grid for the picked season
            onSeasonChange = {
                selectedSeason = it
                episodesView.adapter = EpisodeAdapter(
                        requireContext(),
                        anime.animeId,
                        getEpisodesForSelectedSeason()
                ) { epId ->
                    listener?.onEpisodeSelected(epId)
                }
                episodesView.layoutManager =
                        GridLayoutManager(
                                context,
                                resources.getInteger(R.integer.number_column_episode_player)
                        )
                if(episodesView.itemDecorationCount > 0)
                    episodesView.removeItemDecorationAt(0)
                episodesView.addItemDecoration(EpisodeSpacingDecoration(
                        resources.getInteger(R.integer.number_column_episode_player),
                        resources.getDimensionPixelOffset(R.dimen.item_episode_space_player)
                ))
                episodesView.setHasFixedSize(false)
            }
        }
        seasonsView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The season row is hidden when there is at most one season.
        seasonsView.visibility = if (seasonNumbers.size > 1) View.VISIBLE else View.GONE
    }

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(epId: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens in onAttach and unregistration in onDestroy, so events can still
        // arrive after the view is destroyed.
        EventBus.getDefault().register(this)
        if (context is OnEpisodeSelectedListener) {
            listener = context
        }
    }

    @Subscribe
    fun onEvent(event: BusEvent) {
        // The view check stops showEpisodes, which calls requireView, from throwing between
        // onDestroyView and onDestroy.
        if (event == BusEvent.CHANGED_CURRENT_EPISODE && view != null) {
            showEpisodes()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the "anime" argument is missing. newInstance is the path that supplies
        // it.
        anime = requireArguments().getParcelable("anime")!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    companion object {
        /**
         * Stores the anime under the same "anime" key that onCreate reads back.
         */
        fun newInstance(anime: Anime): Fragment {
            val fragment = ChooseEpisodeFragment()
            val args = Bundle().apply {
                putParcelable("anime", anime)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
