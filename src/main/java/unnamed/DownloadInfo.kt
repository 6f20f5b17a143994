package unnamed

/**
 * One row of the system DownloadManager as the downloads list shows it: the title is the folder
 * (the title's name) and the file name is the download's description.
 */
data class DownloadInfo(
    val id: Long,
    val localUri: String,
    val title: String,
    val fileName: String,
    val downloaded: Long,
    val total: Long,
    val state: Int
)
