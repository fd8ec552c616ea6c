/*
 * Contract for fetching one table file, given the server base URL, the system code and the table;
 * a failure is signalled with TransferException.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

public interface TableDownloader {

  public abstract void download( final String urlBase,
                                 final String codSistema,
                                 final Tabela tabela ) throws TransferException;

}
