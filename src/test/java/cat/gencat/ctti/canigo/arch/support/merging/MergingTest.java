/*
 * Runs the Spring-injected merge template engine against WordML templates on the classpath and
 * checks its output with JDOM and XPath over the w namespace. setUp puts one map of placeholder
 * values into dades and checks that the engine was injected. The tests cover a successful
 * substitution, null template or data giving an empty array, non-WordML or non-XML input raising
 * MergingModuleException, and one message lookup.
 */
package cat.gencat.ctti.canigo.arch.support.merging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cat.gencat.ctti.canigo.arch.core.i18n.I18nResourceBundleMessageSource;
import cat.gencat.ctti.canigo.arch.support.merging.exception.MergingModuleException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.xpath.XPathExpression;
import org.jdom2.xpath.XPathFactory;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@ContextConfiguration("../../core/config/canigo-core.xml")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MergingTest {

	private static final String DOCUMENTS_TEST_DOC = "documents/TestDoc.xml";

	/**
	 * Each map pairs placeholder names with their replacements; as an instance field it is rebuilt
	 * per test, so setUp leaves exactly one map.
	 */
	private List<Map<String, String>> dades = new ArrayList<Map<String, String>>();

	@Autowired
	private MergeTemplateEngine service;

	@Autowired
	private I18nResourceBundleMessageSource message;
	
	@Before
	public void setUp() {
		HashMap<String, String> itemsMap = new HashMap<String, String>();
		// Key cosa fills the @@cosa## marker, turning "En un lugar de la @@cosa##" into "En un
		// lugar de la Mancha", the text mergeDocument looks for.
		itemsMap.put("cosa", "Mancha");
		itemsMap.put("marca", "Funciona");
		dades.add(itemsMap);
		assertNotNull(service);
	}

	/**
	 * @throws MergingModuleException
	 * @throws JDOMException
	 * @throws IOException
	 * 
	 */
	@Test
	public void mergeDocument() throws MergingModuleException, JDOMException, IOException {
		// Both arguments null must return without throwing before the real merge is tried.
		service.mergeTemplate(null, null);
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(DOCUMENTS_TEST_DOC);
		assertNotNull(is);
		SAXBuilder jdomBuilder = new SAXBuilder();
		Document doc = jdomBuilder.build(is);
		XPathFactory xFactory = XPathFactory.instance();
		// Binds the prefix w to the namespace the root element declares for it, so w:t in the
		// XPath resolves.
		Namespace wordml = doc.getRootElement().getNamespace("w");
		XPathExpression<Element> xpath = xFactory.compile("//w:t[starts-with(.,'En un lugar de la @@cosa##')]",
				Filters.element(), null, wordml);
		List<Element> elements = xpath.evaluate(doc);
		// The unmerged template has exactly one text run that still starts with the marker.
		assertEquals(1, elements.size());
		is = Thread.currentThread().getContextClassLoader().getResourceAsStream(DOCUMENTS_TEST_DOC);
		ByteArrayOutputStream os[] = service.mergeTemplate(is, this.dades);
		// Only the first output is read; toString decodes its bytes with the platform default
		// charset.
		doc = jdomBuilder.build(new StringReader(os[0].toString()));
		elements = xpath.evaluate(doc);
		assertEquals(0, elements.size());
		xpath = xFactory.compile("//w:t[starts-with(.,'En un lugar de la Mancha')]", Filters.element(), null, wordml);
		elements = xpath.evaluate(doc);
		assertEquals(1, elements.size());
	}
	
	/**
	 * @throws MergingModuleException
	 * @throws IOException
	 * 
	 */
	@Test
	public void assertNullData() throws MergingModuleException, IOException {
		// A null template gives a non-null empty array even when data is present; null data with a
		// real template, and both null, give the same.
		ByteArrayOutputStream[] mergeTemplate = service.mergeTemplate(null, dades);
		assertNotNull(mergeTemplate);
		assertEquals(0, mergeTemplate.length);
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(DOCUMENTS_TEST_DOC);
		mergeTemplate = service.mergeTemplate(is, null);
		is.close();
		assertNotNull(mergeTemplate);
		assertEquals(0, mergeTemplate.length);
		mergeTemplate = service.mergeTemplate(null, null);
		assertNotNull(service.mergeTemplate(null, null));
		assertEquals(0, mergeTemplate.length);
	}

	/**
	 * @throws MergingModuleException
	 * 
	 */
	@Test(expected = MergingModuleException.class)
	public void assertNoWordMLDocument() throws MergingModuleException {
		InputStream is = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("documents/NoWordMLDocument.xml");
		service.mergeTemplate(is, this.dades);
	}

	@Test(expected = MergingModuleException.class)
	public void assertNotXmlTemplate() throws MergingModuleException {
		// A template that is not XML at all must be rejected with MergingModuleException too.
		service.mergeTemplate(new ByteArrayInputStream("not xml".getBytes(StandardCharsets.UTF_8)), this.dades);
	}

	@Test
	public void testLiteral() {
		// The lookup must return exactly this literal for the key, with no arguments passed.
		assertEquals("La plantilla XML no procede de un documento Word. No se puede continuar con el proceso.",
				message.getMessage("cat.gencat.ctti.canigo.arch.support.merging.wrongXML"));
	}
	
}
