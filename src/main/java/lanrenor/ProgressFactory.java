/*
 * Starts a TableDownloadTask's download for one table and returns the task; a TransferException is
 * only printed, and the task is returned anyway.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.comum.progresso.ProgressTask;

public class ProgressFactory {

	public static ProgressTask createProgress (String urlBase, String codSistema, Tabela tabela){
		TableDownloadTask t = new TableDownloadTask();
		try {
			t.download(urlBase, codSistema,tabela );
		} catch (TransferException e) {
				e.printStackTrace();
		}
		return t;
	}
}
