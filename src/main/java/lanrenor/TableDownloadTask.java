package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.comum.progresso.ProgressTask;

/**
 * Download task for one table; download must run before run, cancel or getWorkerProgress, which
 * use the worker it sets.
 */
public class TableDownloadTask extends ProgressTask implements TableDownloader
{

	DownloadWorker worker;
    private String urlBase;
    private String systemCode;
    private Tabela table;

	public void cancel()
	{
		worker.cancel();
	}

	public int getWorkerProgress()
	{
		return worker.getProgress();
	}

	public void download(final String urlBase,
											 final String codSistema,
											 final Tabela tabela) throws TransferException
	{
    this.urlBase = urlBase;
    this.systemCode = codSistema;
    this.table = tabela;
		// The server path is base URL, system code and table identifier joined by slashes.
		String caminhoArquivoServidor = urlBase + "/" + codSistema + "/"
				+ tabela.getIdentificadorTabela();
		RemoteFile arquivo = new RemoteFile( caminhoArquivoServidor );
    String caminhoArquivoLocal = TableFileStore.getLocalPath( tabela );
		try
		{
			worker = arquivo.download( caminhoArquivoLocal );
		}
		catch (Exception e)
		{
			// A failure is reported to the task framework, not thrown, so worker stays null and the
			// runner does not run this task.
			this.reportError( new TaskError(
					new TransferException( Mensagem.MSG_INT_ERRO_TRANSFERIR_TABELA,
							e,
							tabela.getIdentificadorTabela()) ));
		}
	}

	public void run()
	{
		worker.begin();
      try
		{
			worker.join();
		}
		catch (InterruptedException e)
		{
			// the download stops and the task ends as failed, still interrupted
			cancel();
			this.reportError( new TaskError( e ) );
			Thread.currentThread().interrupt();
		}
	}

	public Object getTable()
	{
		return table;
	}

}
