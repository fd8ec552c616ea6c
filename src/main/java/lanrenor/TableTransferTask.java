/*
 * Runs the download of a list of tables as a series of progress tasks given to a TaskRunner, with
 * this object as the task source. nextTransfer hands out one download task per call and skips
 * tables whose file preparation declines or fails. onTableDone and onTableError receive each
 * table's outcome, and a table is recorded only after its integrity check. If the runner fails,
 * each table taken so far has its file deleted before the error is rethrown.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.comum.progresso.ProgressTask;
import br.gov.tordetra.comum.progresso.TaskRunner;
import br.gov.tordetra.comum.progresso.TaskSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TableTransferTask extends ControleTransferenciaBase implements TaskSource
{

  private TransferMonitor monitor;
  private int currentIndex = 0;
  /**
   * Holds every table handed out so far, including skipped and failed ones, so the cleanup after a
   * runner failure deletes their files as well.
   */
  private List<Tabela> transferredTables = new ArrayList<Tabela>();

	public TableTransferTask( final TableMetadataReader leitorMetadadosRemoto, 
                            final List<Tabela> tabelasTransferir,
                            final TransferMonitor monitorTransferenciaTabela )
	{
		super( leitorMetadadosRemoto, tabelasTransferir );
		this.monitor = monitorTransferenciaTabela;
	}

	public void prepararTransferencia() throws TaskExecutionException
	{
    try
      {
        TaskRunner runner = new TaskRunner( this, monitor );
        runner.execute();
      }
    catch ( TaskExecutionException e )
    {
      // if fails, delete all transferred tables
      for(Tabela tabelaTransferida : transferredTables) {
        File file = new File(TableFileStore.getLocalPath(tabelaTransferida));
        file.delete();
      }
      throw e;
    }
	}

	public ProgressTask nextTransfer()
	{
    ProgressTask transferencia = null;
    if(this.currentIndex < tabelasTransferir.size()) {

      // The index advances before preparation, so a table that is skipped or fails is never
      // offered again.
      Tabela tabelaAtual = tabelasTransferir.get(currentIndex++);
      transferredTables.add(tabelaAtual);

      try {
        if ( ! prepararArquivo(tabelaAtual) )
        {
          // Skips this table and tries the next; once the list runs out, the recursion reaches the
          // else branch and returns null.
          return nextTransfer();
        }

        transferencia = ProgressFactory.createProgress( leitorMetadadosRemoto.getDownloadUrl(),
                        leitorMetadadosRemoto.getSystemCode(),
                        tabelaAtual);
      }
      catch(TransferException e) {
        onTableError(tabelaAtual, e);
        return nextTransfer();
      }
    }
    else {
      // A null return tells the caller that no tasks remain; onTransferFinished is signalled on
      // each call made after the list is exhausted.
      monitor.onTransferFinished();
    }
  	return transferencia;
	}

	public void onTableError(final Object table, final Exception e)
	{
		Tabela t = (Tabela) table;
		monitor.notifyTableFailed(t, e.getMessage());
    removerArquivo(t);
	}

	/**
	 * The table is recorded only after its integrity check passes; a failure is reported and the
	 * file removed.
	 */
	public void onTableDone(final Object table)
	{
		Tabela t = (Tabela) table;
		try
		{
			verificarIntegridade( t );
      registrarTabela(t);
      monitor.notifyTableTransferred(t);
		}
		catch (TransferException e)
		{
			onTableError(t, e);
		}
	}

}
