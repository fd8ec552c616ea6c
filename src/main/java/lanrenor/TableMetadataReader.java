/*
 * Binds a system metadata document into a Sistema and answers lookups over its packages and
 * tables. The constructor unmarshals the DOM once and links each table to the shared list of types
 * and to its parent package. Later queries walk the packages in document order and return the
 * first match, or null or -1 when nothing matches. Local-file queries go to TableFileStore for
 * paths and to FileHashValidator for hash checks.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Sistema;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabelas;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tipo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class TableMetadataReader {

	protected Sistema system;
	private String downloadUrl;


	public Sistema getSystem() {
		return system;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String urlDownload) {
		this.downloadUrl = urlDownload;
	}

  public TableMetadataReader( final Document dom) throws MetadataException {
	  setSystem( dom );
  }

  /**
   * system is assigned before the linking loop, so if linking fails the field still holds the
   * bound Sistema while the constructor throws MetadataException.
   */
  protected final void setSystem(final Document document) throws MetadataException {
    try {
      system = (Sistema) XmlBinder
              .unmarshal( Sistema.class.getPackage().getName(), document );
      List<Tipo> tipos = system.getTabelas().getTipos();

      // Links are set once here, so tables reached later through any lookup already carry their
      // package and types.
      for ( Pacote pacote : system.getTabelas().getPacotes() ) {
        for ( Tabela tabela : pacote.getTabelas() ) {
          tabela.setTipos(tipos);
          tabela.setPacotePai(pacote);
        }
      }

    } catch ( Exception e ) {
      throw new MetadataException( Mensagem.MSG_INT_ERRO_LER_METADADOS_TABELAS, e );
    }
  }

	public final String getSystemCode() {
		return system.getCod();
	}

  /**
   * Matches by type code within one package; a table with no type is skipped, and an unknown
   * package gives null.
   */
  public final Tabela findTable(final String codPacote, final String codTipo) {
    Pacote pacote = findPackage(codPacote);
    if (pacote != null) {
      List<Tabela> tabelas = pacote.getTabelas();
      Iterator<Tabela> iter = tabelas.iterator();
      while (iter.hasNext()) {
        Tabela tabela = iter.next();
        Tipo tipo = tabela.getTipo();
        if (tipo != null && tipo.getCod().equals(codTipo)) {
          return tabela;
        }
      }
    }
    return null;
  }


	/**
	 * Same search as findTable but returns the table's id, with -1 for an unknown package or no
	 * match, so a real id of -1 cannot be told apart from a miss.
	 */
	public final int findTableId(final String codPacote, final String codTipo) {
		Pacote p = findPackage(codPacote);
		if (p != null) {
			List<Tabela> listaTabelas = p.getTabelas();
			Iterator<Tabela> iter = listaTabelas.iterator();
			while (iter.hasNext()) {
				Tabela t = iter.next();
				Tipo tipo = t.getTipo();
				if (tipo != null && tipo.getCod().equals(codTipo)) {
					return t.getId();
				}
			}
		}
		return -1;
	}

  /**
   * Both id and version must match, so tables sharing an id are told apart by version; e.g. asking
   * for id 7 version 2 skips id 7 version 1.
   */
  public final Tabela findTableByIdAndVersion(final int id, final long version) {
    List<Tabela> listaTabelas = listAllTables();
    Iterator<Tabela> iter = listaTabelas.iterator();
    while ( iter.hasNext() ) {
      Tabela t = iter.next();
      if (t.getId() == id && t.getVersao() == version)
        return t;
    }

    return null;
  }


  /**
   * Returns the first table with this id across all packages, so where an id repeats with
   * different versions, the earliest in document order wins.
   */
  public final Tabela findTableById ( final int id ) {
    List<Tabela> listaTabelas = listAllTables();
    Iterator<Tabela> iter = listaTabelas.iterator();
    while ( iter.hasNext() ) {
      Tabela t = iter.next();
      if ( t.getId() == id )
        return t;
    }

    return null;
  }

  /**
   * Collects each matching table across all packages; the result is never null and is empty when
   * none match.
   */
  public final List<Tabela> findTablesByType ( final String codTipo ) {
    List<Tabela> tabelas = listAllTables();
    List<Tabela> tabelasDoTipo = new ArrayList<Tabela>();
    for(Tabela t : tabelas) {
      Tipo tipo = t.getTipo();
      if ( tipo != null && tipo.getCod().equals( codTipo ) ) {
        tabelasDoTipo.add(t);
      }
    }
    return tabelasDoTipo;
  }


	/**
	 * equals is called on each package's code, so codPacote may be null, but each package must
	 * have a non-null code.
	 */
	public final Pacote findPackage(String codPacote) {
		List<Pacote> listaPacotes = getTables().getPacotes();
		Iterator<Pacote> iter = listaPacotes.iterator();
		while (iter.hasNext()) {
			Pacote p = iter.next();
			if (p.getCod().equals(codPacote)) {
				return p;
			}
		}
		return null;
	}

	public final Tabelas getTables() {
		return system.getTabelas();
	}

	/**
	 * Keeps only tables whose file exists on disk; getLocalPath can throw AppRuntimeException if
	 * an identifier resolves outside the files directory.
	 */
	public final List<Tabela> listExistingTables() {
		List<Pacote> listaPacotes = getTables().getPacotes();
		List<Tabela> listaTabelasExistentes = new ArrayList<Tabela>();
		for(Pacote pacote : listaPacotes) {
			List<Tabela> listaTabelas = pacote.getTabelas();
			for(Tabela tabela : listaTabelas) {
				File file = new File(getLocalPath(tabela));
				if(file.exists()) {
					listaTabelasExistentes.add(tabela);
				}
			}
		}
		return listaTabelasExistentes;
	}

  /**
   * Builds a new list on each call, so callers may add to or remove from it without changing the
   * packages' own lists.
   */
  public final List<Tabela> listAllTables() {
    List<Pacote> pacotes = getTables().getPacotes();
    List<Tabela> tabelas = new ArrayList<Tabela>();
    for(Pacote pacote : pacotes) {
      List<Tabela> listaTabelas = pacote.getTabelas();
      for(Tabela t : listaTabelas) {
        tabelas.add(t);
      }
    }
    return tabelas;
  }


  public final String getLocalPath(Tabela tabela) {
    return TableFileStore.getLocalPath( tabela );
  }


	/**
	 * A null table counts as invalid; otherwise the file at its local path is checked against the
	 * table's hash.
	 */
	public final boolean isTableValid(final Tabela tabela)
	{
		if (tabela == null)
			return false;
		String caminhoArquivo = getLocalPath(tabela);
		return FileHashValidator.matchesHash(new File(caminhoArquivo),
				tabela.getHash());
	}


	/**
	 * Only tables whose file exists are checked, so a missing file does not make the result false,
	 * and with no files present it returns true.
	 */
	public final boolean allTablesValid() {
		List<Tabela> listaTabelasExistentes = listExistingTables();
		for(Tabela tabela : listaTabelasExistentes) {
			if(!isTableValid(tabela)) {
				return false;
			}
		}
		return true;
	}

}
