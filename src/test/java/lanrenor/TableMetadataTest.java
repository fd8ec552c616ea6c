/*
 * Follows local metadata through a merge, removals and reloads. After each TableMetadata.load,
 * getInstance is read again, so every check is made on what was reloaded from the file.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableMetadataTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void manutencaoPermaneceAposRecarga() throws Exception {
    Ambiente.configurar( tmp.newFolder(), true );
    TableMetadataReader remoto = Ambiente.remoto();
    TableMetadata.getInstance().replaceTipos( remoto.getTables().getTipos() );
    TableMetadata.getInstance().mergeUpdatedPackages( remoto.getTables().getPacotes() );
    TableMetadata.load();
    TableMetadata local = TableMetadata.getInstance();
    assertEquals( 3, local.listAllTables().size() );
    assertEquals( 3, local.getTables().getTipos().size() );
    assertNotNull( local.findTable( "P2", "T3" ).getTipo() );

    // a new version of T1 replaces the installed one and deletes its file
    File antigo = Ambiente.instalar( local.findTable( "P1", "T1" ) );
    // The update is a clone of P1 whose only table is T1 at version 2.
    Pacote pacote = remoto.findPackage( "P1" ).clone();
    Tabela nova = new Tabela();
    nova.setId( 1 );
    nova.setCodTipo( "T1" );
    nova.setVersao( 2 );
    nova.setPacotePai( pacote );
    pacote.setTabelas( Collections.singletonList( nova ) );
    local.mergeUpdatedPackages( Collections.singletonList( pacote ) );
    TableMetadata.load();
    local = TableMetadata.getInstance();
    // The merge deleted the installed version-1 file of T1.
    assertFalse( antigo.exists() );
    assertEquals( 2, local.findTable( "P1", "T1" ).getVersao() );
    // P1 still holds two tables, so T2, which was missing from the update, was kept.
    assertEquals( 2, local.findPackage( "P1" ).getTabelas().size() );

    // only T3 has its file
    Ambiente.instalar( local.findTable( "P2", "T3" ) );
    // Only T3 has a file, so T1 at version 2 and T2 are dropped and one table remains.
    local.removeMissingTables();
    TableMetadata.load();
    local = TableMetadata.getInstance();
    assertEquals( 1, local.listAllTables().size() );

    local.removeTipo( local.getTables().getTipos().get( 0 ) );
    local.removeTabela( local.findTable( "P2", "T3" ) );
    TableMetadata.load();
    local = TableMetadata.getInstance();
    // Removing one of the three types leaves two.
    assertEquals( 2, local.getTables().getTipos().size() );
    assertTrue( local.listAllTables().isEmpty() );
  }

}
