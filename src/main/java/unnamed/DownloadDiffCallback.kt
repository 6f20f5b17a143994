package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same download when their ids match; a changed size or state rebinds the row. */
class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadInfo>() {
    override fun areItemsTheSame(oldItem: DownloadInfo, newItem: DownloadInfo) = oldItem.id == newItem.id

    /**
     * Data-class equality compares every field, so a progress change in downloaded also rebinds
     * the row.
     */
    override fun areContentsTheSame(oldItem: DownloadInfo, newItem: DownloadInfo) = oldItem == newItem
}
