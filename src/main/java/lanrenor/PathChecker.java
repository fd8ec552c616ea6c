package lanrenor;

import java.io.File;

/**
 * Tells whether a file can be written at a path.
 */
public class PathChecker {

  private final File file;

  public PathChecker( final String caminho ) {
    // Made absolute, so a relative name such as "a.txt" still has a parent folder to check.
    this.file = new File( caminho ).getAbsoluteFile();
  }

  /**
   * True when the file's folder exists and is writable, and the file is absent or writable.
   */
  public boolean check() {
    File diretorio = file.getParentFile();
    if ( diretorio == null || !diretorio.isDirectory() || !diretorio.canWrite() )
      return false;
    // A folder at the path counts as not writable.
    return !file.exists() || ( file.isFile() && file.canWrite() );
  }

}
