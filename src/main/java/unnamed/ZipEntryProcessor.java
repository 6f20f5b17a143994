/*
 * Single-method callback that receives an open zip file and a ZipEntryInfo set.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public interface ZipEntryProcessor
{
  void process(ZipFile paramZipFile, Set<ZipEntryInfo> paramSet)
    throws IOException;
}
