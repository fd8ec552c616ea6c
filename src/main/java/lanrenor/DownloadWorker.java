package lanrenor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.logging.Level;

/**
 * Thread that copies an open HTTP answer into a local file; a failed or cancelled copy deletes the
 * partial file.
 */
public class DownloadWorker extends Thread {

  private final HttpURLConnection conexao;
  private final File arquivo;
  /**
   * Volatile because getProgress reads it from another thread while run writes it.
   */
  private volatile long bytesCopiados;
  private volatile boolean cancelado;

  DownloadWorker( final HttpURLConnection conexao, final File arquivo ) {
    this.conexao = conexao;
    this.arquivo = arquivo;
  }

  public void begin() {
    start();
  }

  /**
   * Percent of the answer's Content-Length copied so far; 0 while the length is unknown.
   */
  public int getProgress() {
    long total = conexao.getContentLengthLong();
    // Example: 512 of 2048 bytes gives 25. A length of -1, when it is unknown, gives 0.
    return total > 0 ? (int) ( bytesCopiados * 100 / total ) : 0;
  }

  public void cancel() {
    cancelado = true;
  }

  public void run() {
    boolean completo = false;
    try {
      InputStream entrada = conexao.getInputStream();
      OutputStream saida = new FileOutputStream( arquivo );
      try {
        byte[] buffer = new byte[TableFileStore.BUFFER_SIZE];
        int lidos;
        // A cancel is seen between reads, so it takes effect after at most one more buffer.
        while ( !cancelado && ( lidos = entrada.read( buffer ) ) != -1 ) {
          saida.write( buffer, 0, lidos );
          bytesCopiados += lidos;
        }
        // A cancel seen after the last read still counts as incomplete, and the file is deleted.
        completo = !cancelado;
      } finally {
        saida.close();
        entrada.close();
      }
    } catch ( IOException e ) {
      LoggerProvider.getLogger( DownloadWorker.class.getName() ).log( Level.SEVERE, "Erro ao copiar " + arquivo, e );
    } finally {
      // Runs on every outcome, so the partial file is also removed after an IOException.
      conexao.disconnect();
      if ( !completo )
        arquivo.delete();
    }
  }

}
