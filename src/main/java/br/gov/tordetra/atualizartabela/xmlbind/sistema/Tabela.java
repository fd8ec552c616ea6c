/*
 * One versioned table inside a package, bound from tabela attributes. Fields marked @XmlTransient
 * are never read from or written to XML, so code must set the parent package and the resolved Tipo
 * after unmarshalling, through setPacotePai and setTipos, before the identifier methods are used.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lanrenor.DateAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class Tabela {

	/**
	 * Joins the parts of the identifiers below.
	 */
	public static final String SEPARADOR_IDENTIFICADOR_TABELA = "$";
	
	@XmlAttribute(name = "id")
	private int _id;
	
	@XmlAttribute(name = "tipo")
	private String _codTipo;
	
	@XmlAttribute(name = "versao")
	private long _versao;
	
	@XmlAttribute(name = "hash")
	private String _hash;
	
	@XmlAttribute(name = "desc")
	private String desc;
	
	/**
	 * Date parsing and formatting are delegated to the adapter DateAdapter.
	 */
	@XmlAttribute(name = "dtCriacao")
	@XmlJavaTypeAdapter(type = Date.class, value = DateAdapter.class)
	private Date _dtCriacao;
	
	/**
	 * Parsed and formatted by the same adapter as the creation date.
	 */
	@XmlAttribute(name = "dtVersao")
	@XmlJavaTypeAdapter(type = Date.class, value = DateAdapter.class)
	private Date _dtVersao;
	
	/**
	 * Runtime selection flag only; it starts false and is not persisted.
	 */
	@XmlTransient
	private boolean _selecionada;
	
	@XmlTransient
	private Tipo _tipo;
	
	@XmlTransient
	private Pacote _pacotePai;
	
	/**
	 * Built as package code, tipo code, version and id joined by $; for package P1, tipo T,
	 * version 3 and id 7 this gives P1$T$3$7. Throws NullPointerException while _pacotePai is
	 * unset.
	 */
	public String getIdentificadorTabela() { return _pacotePai.getCod() + SEPARADOR_IDENTIFICADOR_TABELA + _codTipo + SEPARADOR_IDENTIFICADOR_TABELA + _versao + SEPARADOR_IDENTIFICADOR_TABELA + _id; }
	
	/**
	 * Same as above without the version, so P1$T$7; tables that differ only in version share it.
	 */
	public String getIdentificadorTabelaSemVersao() { return _pacotePai.getCod() + SEPARADOR_IDENTIFICADOR_TABELA + _codTipo + SEPARADOR_IDENTIFICADOR_TABELA + _id; }
	
	public Pacote getPacotePai() {
		return _pacotePai;
	}
	
	public void setPacotePai(Pacote pacotePai) {
		_pacotePai = pacotePai;
	}
	
	public long getVersao() {
		return _versao;
	}
	
	public void setVersao(long versao) {
		_versao = versao;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getHash() {
		return _hash;
	}
	
	public void setHash(String hash) {
		_hash = hash;
	}
	
	public Date getDtCriacao() {
		return _dtCriacao;
	}
	
	public void setDtCriacao(Date dtCriacao) {
		_dtCriacao = dtCriacao;
	}
	
	public Date getDtVersao() {
		return _dtVersao;
	}
	
	public void setDtVersao(Date dtVersao) {
		_dtVersao = dtVersao;
	}
	
	public boolean isSelecionada() {
		return _selecionada;
	}
	
	public void setSelecionada(boolean selecionada) {
		_selecionada = selecionada;
	}
	
	public void setId(int id) {
		_id = id;
	}
	
	public int getId() {
		return _id;
	}
	
	public String getCodTipo() {
		return _codTipo;
	}
	
	public void setCodTipo(String codTipo) {
		_codTipo = codTipo;
	}
	
	public Tipo getTipo() {
		return _tipo;
	}
	
	public void setTipo(Tipo tipo) {
		_tipo = tipo;
	}

	/**
	 * Takes the first Tipo whose code matches _codTipo ignoring case; if none matches, the current
	 * Tipo is left unchanged.
	 */
	public void setTipos(List<Tipo> tipos) {
		
		for (Tipo t : tipos) {
			
			if (t.getCod().equalsIgnoreCase(_codTipo)) {
				
				setTipo(t);
				return;
				
			}
			
		}
		
	}
	
	@Override
	public String toString() {
		// Returns the description, which may be null.
		return getDesc();
	}
	
	/**
	 * Equality compares only the package cod and the tipo code, case-sensitively, so id and
	 * version are ignored. Any non-Tabela argument, null included, is not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (!(obj instanceof Tabela))
			return false;
		Tabela tabelaComparar = (Tabela) obj;
		
		// Both tables need a parent package, otherwise this throws NullPointerException.
		if (tabelaComparar.getPacotePai().getCod().equals(this.getPacotePai().getCod()) && tabelaComparar.getCodTipo().equals(this.getCodTipo()))
			return true;
		
		// Passou direto -- Diferente
		return false;
		
	}
	
	/**
	 * Only the tipo code, which equal tables share.
	 */
	@Override
	public int hashCode() {
		// Consistent with equals because equal tables have equal tipo codes; a null code hashes to
		// 0.
		return getCodTipo() == null ? 0 : getCodTipo().hashCode();
	}
}
