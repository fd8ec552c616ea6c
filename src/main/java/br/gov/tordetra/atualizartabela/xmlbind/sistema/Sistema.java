/*
 * Root of the table metadata document: JAXB maps the sistema element's id, cod and nome attributes
 * and its single tabelas child, which carries the packages and types, into this object.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sistema")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sistema {
	
	@XmlAttribute(name = "id")
	private String _id;
	
	@XmlAttribute(name = "cod")
	private String _cod;
	
	@XmlAttribute(name = "nome")
	private String _nome;
	
	/**
	 * A single child element, not a list; it stays null if the document has no tabelas element.
	 */
	@XmlElement(name = "tabelas")
	private Tabelas _tabelas;
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public String getCod() {
		return _cod;
	}
	
	public void setCod(String cod) {
		_cod = cod;
	}
	
	public String getNome() {
		return _nome;
	}
	
	public void setNome(String nome) {
		_nome = nome;
	}
	
	public Tabelas getTabelas() {
		return _tabelas;
	}
	
	public void setTabelas(Tabelas tabelas) {
		_tabelas = tabelas;
	}

}
