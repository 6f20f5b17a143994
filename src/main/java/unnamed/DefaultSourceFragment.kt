package unnamed

/** The home page a source gets when its tab names no particular list: the movies to discover. */
class DefaultSourceFragment : TmdbDiscoverMovieFragment()
