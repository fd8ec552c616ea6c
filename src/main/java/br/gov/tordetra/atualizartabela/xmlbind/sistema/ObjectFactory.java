/*
 * JAXB registry for the sistema package that creates Sistema objects and declares the namespaced
 * sistema element; the two-argument factory wraps an existing Sistema in a JAXBElement under that
 * name with global (null) scope.
 */
package br.gov.tordetra.atualizartabela.xmlbind.sistema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	
    private final static QName _sistema_QNAME = new QName("http://www.sped.fazenda.gov.br/sped/tabelas/metadados", "sistema");
    
	public ObjectFactory() {}

    public Sistema createSistema() { return new Sistema(); }

    @XmlElementDecl(namespace = "http://www.sped.fazenda.gov.br/sped/tabelas/metadados", name = "sistema")
    public JAXBElement<Sistema> createSistema(Sistema value) { return new JAXBElement<Sistema>(_sistema_QNAME, Sistema.class, null, value); }

}
