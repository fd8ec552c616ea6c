/*
 * A package groups tables: JAXB fills its code, description and table list from a pacote element,
 * and the lookups scan that list linearly, returning the first match or null.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class Pacote implements Cloneable {
	
	@XmlAttribute(name = "cod")
	private String _cod;
	
	@XmlAttribute(name = "desc")
	private String _descricao;

	/**
	 * Tables are nested as tabela elements inside a tabelas wrapper; the list starts empty, so the
	 * lookups work before any unmarshalling.
	 */
	@XmlElementWrapper(name = "tabelas")
	@XmlElement(name = "tabela")
	private List<Tabela> _tabelas = new ArrayList<Tabela>();
	
	public String getCod() { return _cod; }
	
	public void setCod(String cod) { _cod = cod; }
	
	public String getDescricao() { return _descricao; }
	
	public void setDescricao(String descricao) { _descricao = descricao; }
	
	public List<Tabela> getTabelas() { return _tabelas; }
	
	public void setTabelas(List<Tabela> tabelas) { _tabelas = tabelas; }

	/**
	 * Compares case-insensitively; a null codTipo argument matches nothing and yields null, while
	 * a table with a null code throws NullPointerException.
	 */
	public Tabela getTabela(String codTipo) {
		
		for (Tabela tabela : _tabelas) {
			
			if (tabela.getCodTipo().equalsIgnoreCase(codTipo))
				return tabela;
			
		}
		
		return null;
		
	}
	
	public Tabela getTabelaPorId(int id) {
		
		for (Tabela tabela : _tabelas) {
			
			if (tabela.getId() == id)
				return tabela;
			
		}
		
		return null;
		
	}

	/**
	 * Shallow copy: the clone shares the same table list, so adding to one shows in the other.
	 * Pacote implements Cloneable, so super.clone does not throw here.
	 */
	@Override
	public Pacote clone() {
		
		try {
			
			return (Pacote) super.clone();
			
		}
		catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
			return null;
			
		}
		
	}

}
