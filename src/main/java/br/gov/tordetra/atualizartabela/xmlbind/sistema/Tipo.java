/*
 * Table type with a code and description, both bound as attributes of a tipo element;
 * Tabela.setTipos matches its code against a table's tipo attribute ignoring case.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Tipo {
	
	@XmlAttribute(name = "cod")
	private String _cod;
	
	@XmlAttribute(name = "desc")
	private String _descricao;

	public String getCod() { return _cod; }
	
	public void setCod(String cod) { _cod = cod; }
	
	public String getDescricao() { return _descricao; }
	
	public void setDescricao(String descricao) { _descricao = descricao; }
	
}
