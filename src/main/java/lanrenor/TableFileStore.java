/*
 * Maps each table to a file under the configured files directory and writes downloaded bytes
 * there. getLocalPath reads the directory from ConfigLoader's shared configuration, appends the
 * table's identifier, and uses canonical paths to check that the result stays inside that
 * directory. writeTableFile resolves the same path, creates any missing parent directories, copies
 * the stream in BUFFER_SIZE chunks, and deletes the partial file if the copy fails.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TableFileStore {
  public static final int BUFFER_SIZE = 2048;
  public static void writeTableFile(final Tabela tabela, final InputStream stream) throws WriteTableException {
    String caminhoArquivo = getLocalPath(tabela);
    byte[] byteArray = new byte[BUFFER_SIZE];
    int qtdBytesLidos;
    File arquivo = new File(caminhoArquivo);
    // the parent directory must exist before the file is written
    File diretorio = arquivo.getParentFile();
    if (diretorio != null && !diretorio.isDirectory() && !diretorio.mkdirs())
      throw new WriteTableException(Mensagem.MSG_INT_ERRO_GRAVAR_TABELA_CRIAR_DIRETORIO, caminhoArquivo);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(caminhoArquivo);
      // copies until the end of the stream, however it arrives in pieces
      while ((qtdBytesLidos = stream.read(byteArray, 0, BUFFER_SIZE)) != -1) {
        fos.write(byteArray, 0, qtdBytesLidos);
      }
    } catch (Exception e) {
      // Removes the partial file so that a failed copy leaves no truncated table behind; the
      // caller's stream is not closed here.
      arquivo.delete();
      throw new WriteTableException(Mensagem.MSG_INT_ERRO_GRAVAR_TABELA, e, caminhoArquivo);
    }
    finally {
      if (fos != null)
        try {
          // A failure to close is only printed, so after a complete copy the method still returns
          // normally.
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  public static String getLocalPath(Tabela tabela) {
    String diretorioArquivos = ConfigLoader.getInstance().getConfiguration().getDiretorioArquivos() + "/";
    // The directory already ends in "/", so paths carry a doubled slash, e.g. "dados" and "t1"
    // give "dados//t1"; the canonical resolution in the check collapses it.
    String caminhoArquivo = diretorioArquivos + "/" + tabela.getIdentificadorTabela();
    verificarDentroDoDiretorio(diretorioArquivos, caminhoArquivo, tabela.getIdentificadorTabela());
    return caminhoArquivo;
  }

  private static void verificarDentroDoDiretorio(String diretorio, String caminhoArquivo, String identificador) {
    try {
      String base = new File(diretorio).getCanonicalPath();
      String alvo = new File(caminhoArquivo).getCanonicalPath();
      // Appending a separator stops a sibling such as /dados2/x from passing as inside /dados; a
      // root path already ends in one, hence the test.
      String prefixo = base.endsWith(File.separator) ? base : base + File.separator;
      if (!alvo.startsWith(prefixo))
        throw new AppRuntimeException("Caminho de tabela fora do diretorio de arquivos: " + identificador);
    } catch (IOException e) {
      throw new AppRuntimeException("Caminho de tabela invalido: " + identificador, e);
    }
  }

}
