package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the transfer of tables: prepares each table's file, checks it once transferred and
 * records it in the local metadata.
 */
public abstract class ControleTransferenciaBase
{

  protected TableMetadataReader leitorMetadadosRemoto;
  protected List<Tabela> tabelasTransferir;

  public ControleTransferenciaBase( final TableMetadataReader leitorMetadadosRemoto,
                                    final List<Tabela> tabelasTransferir )
  {
    this.leitorMetadadosRemoto = leitorMetadadosRemoto;
    this.tabelasTransferir = tabelasTransferir;
  }

  /**
   * False when the table's file is already there and valid, which is then recorded; otherwise the
   * file's folder is made and the table must be transferred.
   */
  protected boolean prepararArquivo( final Tabela tabela ) throws TransferException
  {
    // A file that is already valid is recorded in the local metadata at once, so it is not
    // downloaded again.
    if ( leitorMetadadosRemoto.isTableValid( tabela ) )
    {
      registrarTabela( tabela );
      return false;
    }
    String caminhoArquivo = TableFileStore.getLocalPath( tabela );
    File diretorio = new File( caminhoArquivo ).getParentFile();
    // A path without a parent folder needs no folder. The isDirectory check keeps mkdirs, which
    // returns false for an existing folder, from failing needlessly.
    if ( diretorio != null && !diretorio.isDirectory() && !diretorio.mkdirs() )
      throw new TransferException( Mensagem.MSG_INT_ERRO_GRAVAR_TABELA_CRIAR_DIRETORIO, caminhoArquivo );
    return true;
  }

  /**
   * The file must exist and, when the configuration asks for it, match the table's hash.
   */
  protected void verificarIntegridade( final Tabela tabela ) throws TransferException
  {
    File arquivo = new File( TableFileStore.getLocalPath( tabela ) );
    if ( !arquivo.isFile() )
      throw new TransferException( Mensagem.MSG_INT_ERRO_TRANSFERIR_TABELA, tabela.getIdentificadorTabela() );
    // The hash is checked only when the configuration asks for it; otherwise the file's existence
    // is enough.
    if ( ConfigLoader.getInstance().getConfiguration().isVerificarHash()
            && !FileHashValidator.matchesHash( arquivo, tabela.getHash() ) )
      throw new TransferException( "O arquivo da tabela " + tabela.getIdentificadorTabela()
              + " não confere com o hash informado." );
  }

  protected void removerArquivo( final Tabela tabela )
  {
    // The result of delete is not checked, so an absent file raises no error here.
    new File( TableFileStore.getLocalPath( tabela ) ).delete();
  }

  /**
   * Records the table in the local metadata, through a package that holds it alone.
   */
  protected void registrarTabela( final Tabela tabela ) throws TransferException
  {
    // The merge receives a package whose list holds only this table, not the parent's full list.
    Pacote pacote = tabela.getPacotePai().clone();
    // A mutable ArrayList rather than the fixed-size singleton list.
    pacote.setTabelas( new ArrayList<Tabela>( Collections.singletonList( tabela ) ) );
    try
    {
      TableMetadata.getInstance().mergeUpdatedPackages( Collections.singletonList( pacote ) );
    }
    catch ( MetadataException e )
    {
      // A metadata failure is reported under the table's identifier.
      throw new TransferException( Mensagem.MSG_INT_ERRO_TRANSFERIR_TABELA, e, tabela.getIdentificadorTabela() );
    }
  }

}
