/*
 * Sets up the library for tests. configurar points it at a fresh folder that holds empty local
 * metadata. remoto parses the SIS01 sample metadata, and instalar copies a sample table file to
 * where the library looks for it. Call configurar first, because instalar gets its target from the
 * configured tables folder.
 */
package lanrenor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

/**
 * Test helper: configures the library on a new folder with empty local metadata, and reads the
 * stand-in's sample metadata.
 */
class Ambiente {

  /**
   * The sample data root comes from the dados.stubs system property. Without it, the default path
   * is resolved against the working directory.
   */
  static final File DADOS = new File( System.getProperty( "dados.stubs", "../stubs/dados" ) );

  /**
   * Holds the bytes of the metadata file as the first configurar call found it. Every later call
   * writes them back, so no tables carry over from earlier tests in the same JVM.
   */
  private static byte[] metadadosVazios;

  static void configurar( final File pasta, final boolean verificarHash ) throws Exception {
    File metadados = new File( pasta, "metadados.dat" );
    // Both paths come from File.toString, so they point inside pasta.
    String configuracao = "<configuracao id=\"1\" caminhoMetadados=\"" + metadados
            + "\" diretorioArquivos=\"" + new File( pasta, "tabelas" ) + "\" verificarHash=\"" + verificarHash
            + "\" codSistema=\"SIS01\"/>";
    MetadataFacade.configure( new ByteArrayInputStream( configuracao.getBytes( "UTF-8" ) ) );
    if ( metadadosVazios == null ) {
      // The readAllBytes on the next line needs the metadata file to exist at the new path once
      // getInstance has run.
      TableMetadata.getInstance();
      metadadosVazios = Files.readAllBytes( metadados.toPath() );
    } else {
      Files.write( metadados.toPath(), metadadosVazios );
      // After the copied bytes are written, load re-reads the metadata from the new folder.
      TableMetadata.load();
    }
  }

  static TableMetadataReader remoto() throws Exception {
    return new TableMetadataReader( XmlParser.getInstance()
            .parse( new FileInputStream( new File( DADOS, "SIS01/metadados.xml" ) ), true ) );
  }

  /** Copies the sample file of the table into the configured folder. */
  static File instalar( final br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela tabela ) throws Exception {
    File destino = new File( TableFileStore.getLocalPath( tabela ) );
    destino.getParentFile().mkdirs();
    // Files.copy is called without REPLACE_EXISTING, so installing the same table twice throws.
    // The source file is named by the table's identifier.
    Files.copy( new File( DADOS, "SIS01/" + tabela.getIdentificadorTabela() ).toPath(), destino.toPath() );
    return destino;
  }

}
