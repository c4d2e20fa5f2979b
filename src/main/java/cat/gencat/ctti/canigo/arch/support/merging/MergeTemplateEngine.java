package cat.gencat.ctti.canigo.arch.support.merging;

import cat.gencat.ctti.canigo.arch.support.merging.exception.MergingModuleException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Merges a WordML (Word 2003 XML) template with rows of data: each <code>@@key##</code> in the
 * template's text takes the row's value for <code>key</code>, giving one document per row.
 */
public class MergeTemplateEngine {

	private static final String WORDML_NAMESPACE = "http://schemas.microsoft.com/office/word/2003/wordml";

	private static final String WRONG_XML = "cat.gencat.ctti.canigo.arch.support.merging.wrongXML";

	private static final Pattern MARKER = Pattern.compile("@@(.+?)##");

	/**
	 * @param template the WordML template
	 * @param dades the rows, one map of keys to values each
	 * @return one merged document per row, in row order; none when the template or the rows are null
	 * @throws MergingModuleException when the template is not a Word document
	 */
	public ByteArrayOutputStream[] mergeTemplate(InputStream template, List<Map<String, String>> dades)
			throws MergingModuleException {
		if (template == null || dades == null) {
			return new ByteArrayOutputStream[0];
		}
		Document document;
		try {
			document = new SAXBuilder().build(template);
		} catch (JDOMException | IOException e) {
			throw new MergingModuleException(e, WRONG_XML);
		}
		// Well-formed XML outside the WordML namespace fails with the same code as unparsable
		// input.
		if (!WORDML_NAMESPACE.equals(document.getRootElement().getNamespaceURI())) {
			throw new MergingModuleException(WRONG_XML);
		}
		ByteArrayOutputStream[] merged = new ByteArrayOutputStream[dades.size()];
		for (int i = 0; i < merged.length; i++) {
			// Each row edits its own copy, so no replacement carries over to later rows.
			Document copy = document.clone();
			// Markers are matched per text node, so a marker split across two nodes stays
			// unreplaced.
			for (Text text : copy.getDescendants(Filters.text())) {
				text.setText(replaceMarkers(text.getText(), dades.get(i)));
			}
			byte[] xml = new XMLOutputter().outputString(copy).getBytes(StandardCharsets.UTF_8);
			merged[i] = new ByteArrayOutputStream(xml.length);
			merged[i].write(xml, 0, xml.length);
		}
		return merged;
	}

	private static String replaceMarkers(String text, Map<String, String> row) {
		Matcher matcher = MARKER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String value = row.get(matcher.group(1));
			// A missing or null value keeps the marker as written; quoting makes "$" and "\" in
			// values literal.
			matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
		}
		return matcher.appendTail(result).toString();
	}

}
