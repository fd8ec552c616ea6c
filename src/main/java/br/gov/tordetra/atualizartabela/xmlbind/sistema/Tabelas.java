/*
 * Contents of the tabelas element: a creation timestamp, the list of packages and the list of
 * table types. Tabela.setTipos can take the types list to resolve each table's Tipo.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class Tabelas {

	/**
	 * No adapter is attached, so JAXB uses its default Date mapping (xs:dateTime) for this
	 * attribute, unlike the Tabela dates.
	 */
	@XmlAttribute(name = "dthc")
	private Date _dataHoraCriacao;
	
	/**
	 * Both lists start empty, and their setters replace them rather than merge into them.
	 */
	@XmlElementWrapper(name = "pacotes")
	@XmlElement(name = "pacote")
	private List<Pacote> _pacotes = new ArrayList<Pacote>();
	
	@XmlElementWrapper(name = "tipos")
	@XmlElement(name = "tipo")
	private List<Tipo> _tipos = new ArrayList<Tipo>();
	
	public Date getDataHoraCriacao() {
		return _dataHoraCriacao;
	}
	
	public void setDataHoraCriacao(Date dataHoraCriacao) {
		_dataHoraCriacao = dataHoraCriacao;
	}

	public List<Pacote> getPacotes() {
		return _pacotes;
	}
	
	public void setPacotes(List<Pacote> pacotes) {
		_pacotes = pacotes;
	}
	
	public List<Tipo> getTipos() {
		return _tipos;
	}
	
	public void setTipos(List<Tipo> tipos) {
		_tipos = tipos;
	}

}
