/*
 * Progress display that also receives per-table outcomes from TableTransferTask: a failure with
 * its message, a completed transfer, and a signal when no tables remain.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.comum.progresso.IMostrarProgresso;

import java.util.List;

public interface TransferMonitor extends IMostrarProgresso {

  public abstract void setTables(final List<Tabela> tabelas);

  public abstract List<Tabela> getTables();

  public abstract void notifyTableFailed(final Tabela t,
                                                    final String message);

  public abstract void notifyTableTransferred(final Tabela t);

  public abstract void onTransferFinished();

}
