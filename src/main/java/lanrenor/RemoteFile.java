package lanrenor;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A file on an HTTP server.
 */
public class RemoteFile {

  private final String url;

  public RemoteFile( final String url ) {
    this.url = url;
  }

  /**
   * Opens the connection at once, so a refused connection or an answer other than 200 throws
   * here; the copy into the local path starts with the worker's begin().
   */
  public DownloadWorker download( final String caminhoLocal ) throws IOException {
    HttpURLConnection conexao = (HttpURLConnection) new URL( url ).openConnection();
    int codigo = conexao.getResponseCode();
    if ( codigo != HttpURLConnection.HTTP_OK ) {
      // Disconnected here, since no worker will own this connection.
      conexao.disconnect();
      throw new IOException( "Resposta " + codigo + " para " + url );
    }
    // The worker owns the connection from here on and disconnects it when run ends.
    return new DownloadWorker( conexao, new File( caminhoLocal ) );
  }

}
