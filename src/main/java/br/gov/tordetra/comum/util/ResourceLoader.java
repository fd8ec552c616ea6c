package br.gov.tordetra.comum.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import lanrenor.ResourceException;

/**
 * Opens the library's resources and local files.
 */
public class ResourceLoader {

  /**
   * The classpath resource of that path, else the file of that path.
   */
  public static InputStream openResource( final String caminho ) throws FileNotFoundException {
    // Class-relative lookup: a path without a leading slash resolves against this class's package.
    InputStream stream = ResourceLoader.class.getResourceAsStream( caminho );
    if ( stream != null )
      return stream;
    // Throws FileNotFoundException when neither the resource nor the file exists.
    return new FileInputStream( caminho );
  }

  /**
   * The whole file, read into memory, so available() gives every byte that is left.
   */
  public static InputStream openStream( final String caminho ) throws FileNotFoundException, ResourceException {
    FileInputStream arquivo = new FileInputStream( caminho );
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int lidos;
      while ( ( lidos = arquivo.read( buffer ) ) != -1 )
        bytes.write( buffer, 0, lidos );
      // Every byte is already in memory, so the file can be closed before the caller reads.
      return new ByteArrayInputStream( bytes.toByteArray() );
    } catch ( IOException e ) {
      // A read failure becomes a ResourceException. The file is closed either way, and a failure
      // to close is only printed.
      throw new ResourceException( "Erro ao ler o arquivo " + caminho, e );
    } finally {
      try {
        arquivo.close();
      } catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }

}
