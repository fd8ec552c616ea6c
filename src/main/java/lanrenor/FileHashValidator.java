package lanrenor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a table file against the MD5 hash of its metadata.
 */
public class FileHashValidator {

  /**
   * True when the MD5 of the file's bytes, as hex, equals the hash, case aside; false for a
   * missing file or a null hash.
   */
  public static boolean matchesHash( final File arquivo, final String hash ) {
    if ( hash == null || !arquivo.isFile() )
      return false;
    try {
      MessageDigest md5 = MessageDigest.getInstance( "MD5" );
      InputStream stream = new FileInputStream( arquivo );
      try {
        byte[] buffer = new byte[TableFileStore.BUFFER_SIZE];
        int lidos;
        while ( ( lidos = stream.read( buffer ) ) != -1 )
          md5.update( buffer, 0, lidos );
      } finally {
        stream.close();
      }
      StringBuilder hex = new StringBuilder();
      for ( byte b : md5.digest() )
        hex.append( String.format( "%02x", b ) );
      return hex.toString().equalsIgnoreCase( hash );
    } catch ( IOException e ) {
      return false;
    } catch ( NoSuchAlgorithmException e ) {
      // Every Java platform must provide MD5, so this is not expected to happen.
      throw new AppRuntimeException( e );
    }
  }

}
