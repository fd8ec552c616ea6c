/*
 * View contract for table choice: the caller supplies the packages to show, reads a list of tables
 * back, and can clear the selection or redraw the view.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.util.List;

public interface TableSelectionView {

  public abstract List<Tabela> getTables();

  public abstract void setPackages(final List<Pacote> pacotes);

  public abstract void clearSelection();

  void refresh();
}
