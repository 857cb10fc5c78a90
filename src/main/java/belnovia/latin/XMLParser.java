package belnovia.latin;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the phrases XML into a DOM and gives the text of a phrase's fields.
 */
public class XMLParser {

	// parses the xml string, or returns null when it can't be read
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			Log.e("LATIN", e.getMessage());
		}
		return null;
	}

	// text of the first child element with the given name
	public String getValue(Element item, String name) {
		return item.getElementsByTagName(name).item(0).getTextContent();
	}
}
