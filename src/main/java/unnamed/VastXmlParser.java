/*
 * Turns an XML string into ad entries on a Vast object. parseInto parses the text through parseXml
 * and parseDocument, then hands each non-empty Ad child of the root element to addAdsFromNode,
 * which builds an Inline or a Wrapper for each matching child and attaches it to the root with
 * carriageObject as its parent. Both builders start with parseTracking, which records impression,
 * tracking, click and verification data on the new object and returns the Linear elements it
 * found; parseInline then reads click-through, duration and media files from the first one. Most
 * lookups are breadth-first walks fed by enqueueChildren, with case-insensitive name matching.
 */
package unnamed;

import com.garleno.sdk.net.model.AdItem;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.net.model.Vast;
import com.garleno.sdk.net.model.vast.MediaFileItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastXmlParser {
    /**
     * Set as the parent of each Inline and of each Wrapper that addAdsFromNode attaches.
     */
    public Vast.VastCarriageObject carriageObject;

    public VastXmlParser(Vast.VastCarriageObject vast) {
        carriageObject = vast;
    }

    /**
     * Joins the node values of direct children only, so text inside nested elements is not
     * reached; a null node gives the empty string, and the result is trimmed.
     */
    public String getText(Node node) {
        if (node == null) {
            return "";
        }

        StringBuilder text = new StringBuilder();
        for (int j = 0; j < node.getChildNodes().getLength(); j++) {
            Node inner = node.getChildNodes().item(j);
            text.append(inner.getNodeValue());
        }
        return text.toString().trim();
    }

    /**
     * Walks the subtree breadth-first, starting with node itself, and groups the text of each
     * matching element under its attribute value; a missing attribute groups under the empty
     * string. For example, two Tracking elements with event="start" give {"start": [first text,
     * second text]}, in walk order and with duplicates kept.
     */
    public final HashMap<String, List<String>> collectTextsByAttribute(Node node, String nodeName, String attributeName) {
        Queue<Node> queue = new LinkedList<>();
        HashMap<String, List<String>> toReturn = new HashMap<>();
        if (node == null) {
            return toReturn;
        }
        queue.add(node);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }
            if (cur.getNodeName().equalsIgnoreCase(nodeName)) {
                Node attribute = cur.getAttributes().getNamedItem(attributeName);
                String value = (attribute == null) ? "" : attribute.getNodeValue();
                String text = getText(cur);
                if (value == null) {
                    value = "";
                }
                if (toReturn.get(value) == null) {
                    List<String> l = new LinkedList<>();
                    l.add(text);
                    toReturn.put(value, l);
                } else {
                    List<String> l = toReturn.get(value);
                    if (l != null) {
                        l.add(text);
                    }
                }
            }

            // Children of a matching element are still walked, so matches nested inside it are
            // collected too.
            enqueueChildren(queue, cur);
        }
        return toReturn;
    }

    /**
     * Records impressions from the whole subtree and verificationNotExecuted URLs, then takes
     * tracking events and clickTracking texts from the first Linear only, and also counts its
     * CreativeView URLs as impressions. Verification vendors are added last. The Linear list is
     * returned so parseInline can reuse it without searching again.
     */
    public final List<Node> parseTracking(Vast.VastCarriageObject ad, Node xml) {
        List<String> impressions = findAllTexts(xml, "Impression");
        ad.addEvents(SdkEvent.Impression, impressions);

        // findTextsByAttribute gives null rather than an empty list when no Tracking element has
        // this event value.
        List<String> verificationNodes = findTextsByAttribute(xml, "Tracking", "event", "verificationNotExecuted");
        if (verificationNodes != null) {
            ad.addEvents(SdkEvent.VerificationNotExecuted, verificationNodes);
        }

        List<Node> linears = findLinearCreatives(xml);

        if (linears != null && linears.size() > 0) {
            // Only the first Linear is read; tracking in any later Linear elements is ignored.
            HashMap<String, List<String>> events = collectTextsByAttribute(linears.get(0), "Tracking", "event");
            Map<SdkEvent, List<String>> adSdkEvents = SdkEvent.toSdkEventsMap(events);
            ad.addEvents(adSdkEvents);

            List<String> clickTrackings = findAllTexts(linears.get(0), "clickTracking");
            ad.addEvents(SdkEvent.Click, clickTrackings);
            ad.addEvents(SdkEvent.Impression, adSdkEvents.get(SdkEvent.CreativeView));
        }

        List<AdItem.VerificationVendor> verificationVendors = parseVerifications(xml);
        ad.addVerificationVendors(verificationVendors);

        return linears;
    }

    /**
     * Breadth-first and case-insensitive, and the start node itself can match; a null start leaves
     * only a skipped null in the queue and gives an empty list.
     */
    public final List<Node> findNodesByName(Node xml, String nodeName) {
        List<Node> nodesWithNameEqualsTo = new LinkedList<>();
        Queue<Node> queue = new LinkedList<>();
        queue.add(xml);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }

            if (cur.getNodeName().equalsIgnoreCase(nodeName)) {
                nodesWithNameEqualsTo.add(cur);
            }
            enqueueChildren(queue, cur);
        }
        return nodesWithNameEqualsTo;
    }

    /**
     * Returns null, not an empty list, when no matching element has that attribute value.
     */
    public final List<String> findTextsByAttribute(Node node, String nodeName, String attributeName, String attributeValue) {
        HashMap<String, List<String>> map = collectTextsByAttribute(node, nodeName, attributeName);
        return map.get(attributeValue);
    }

    /**
     * Turns off external general and parameter entities before building the parser; if the factory
     * rejects either feature, the error is swallowed and parsing goes ahead without it. Any parse
     * failure returns null instead of throwing.
     */
    public final Document parseDocument(InputStream xml) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.
                    newInstance();
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // not every parser supports these features
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            return (Document) dBuilder.parse(xml);

        } catch (Exception e) {
            return null;
        }
    }

    public Document parseXml(String xml) {
        // The string is encoded as UTF-8 bytes, which parseDocument reads as a stream.
        return parseDocument(new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Only direct children named InLine or Wrapper, in any case, are used, and one Ad may add
     * several of them; other children are skipped.
     */
    public final void addAdsFromNode(Vast root, Node child) {
        if (child == null) {
            return;
        }
        NodeList nl = child.getChildNodes();

        for (int j = 0; j < nl.getLength(); j++) {
            Node inner = nl.item(j);
            if (inner.getNodeName() != null && inner.getNodeName().
                    equalsIgnoreCase("InLine")) {
                Vast.Inline inline = parseInline(inner);
                inline.setParent(carriageObject);
                root.b(inline);

            } else if (inner.getNodeName() != null && inner.getNodeName().
                    equalsIgnoreCase("Wrapper")) {
                Vast.Wrapper wrapper = parseWrapper(inner);
                if (wrapper != null && wrapper.getWrapperUrl() != null) {
                    wrapper.setParent(carriageObject);
                    root.c(wrapper);
                }
            }
        }
    }

    /**
     * Queues every child node, including text and comment nodes; their names start with "#", so
     * they never match an element name in the walks and only lengthen the queue.
     */
    public final void enqueueChildren(Queue<Node> queue, Node cur) {
        NodeList nl = cur.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            queue.add(nl.item(i));
        }
    }

    /**
     * Returns true whenever the document parses and the root element has a child list, even if no Ad
     * was added. Ad elements with no children are skipped.
     */
    public boolean parseInto(String s, Vast root) {
        Document doc = parseXml(s);
        if (doc != null) {
            // Merges adjacent text nodes first, so getText sees each run of text as a single
            // child.
            doc.getDocumentElement().normalize();
            Node parent = doc.getDocumentElement();
            NodeList nl = parent.getChildNodes();
            if (nl != null) {
                for (int i = 0; i < nl.getLength(); i++) {
                    Node child = nl.item(i);
                    // An Ad holding only whitespace still has a text child and passes this check.
                    if (child.getNodeName() != null && "Ad".equalsIgnoreCase(
                            child.getNodeName()) && child.getChildNodes().
                                    getLength() > 0) {
                        addAdsFromNode(root, child);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads "HH:MM:SS" or "HH:MM:SS.mmm" as whole seconds. For example, "01:02:03" gives 3 + 2*60 + 1*3600 = 3723. Any
     * other number of parts gives -1. A non-numeric part throws NumberFormatException.
     */
    public final int parseDuration(String s) {
        String[] split = s.split(":");
        if (split.length == 3) {
            int result = 0;
            // The seconds part is read as a double and truncated, so "00:00:07.900" gives 7.
            result += (int) Double.parseDouble(split[2]);
            result += (Integer.parseInt(split[1])) * 60;
            result += (Integer.parseInt(split[0])) * 60 * 60;
            return result;
        }
        return -1;
    }

    /**
     * Returns the text of the first match in breadth-first order, which is the shallowest, or an
     * empty string when there is no match or inner is null.
     */
    public final String findNodeText(Node inner, String nodeName) {
        Queue<Node> queue = new LinkedList<>();
        String res = "";
        if(inner == null){
            return res;
        }
        queue.add(inner);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }

            if (cur.getNodeName().equalsIgnoreCase(nodeName)) {
                res = getText(cur);
                break;
            }
            enqueueChildren(queue, cur);
        }
        return res;
    }

    /**
     * Builds one vendor for each Verification found under each AdVerifications element. A missing
     * vendor attribute gives an empty name, the JavaScript URL and parameters fall back to empty
     * strings, and the environment is always "NativeVideo".
     */
    public final List<AdItem.VerificationVendor> parseVerifications(Node inline) {
        List<AdItem.VerificationVendor> toReturn = new LinkedList<>();
        List<Node> adVerifications = findNodesByName(inline, "AdVerifications");
        for (Node n : adVerifications) {
            for (Node verification : findNodesByName(n, "Verification")) {
                String vendor = getAttribute(verification, "vendor");
                String js = findNodeText(verification, "JavaScriptResource");
                String params = findNodeText(verification, "VerificationParameters");
                AdItem.VerificationVendor vv = new AdItem.VerificationVendor();
                vv.setName(vendor);
                //todo: key is vendor now, fix
                vv.setKey(vendor);
                vv.setUrl(js);
                vv.setParams(params);
                vv.setEnvironment("NativeVideo");
                toReturn.add(vv);
            }
        }
        return toReturn;
    }

    /**
     * Tracking data is read before the tag URL, which comes from the shallowest VASTAdTagURI, or
     * is an empty string when there is none.
     */
    public final Vast.Wrapper parseWrapper(Node inner) {
        Vast.Wrapper temp = new Vast.Wrapper();
        parseTracking(temp, inner);
        temp.setWrapperUrl(findNodeText(inner, "VASTAdTagURI"));
        return temp;
    }

    /**
     * Unlike collectTextsByAttribute, a null start gives null here, not an empty result; otherwise
     * every matching element in breadth-first order adds its text.
     */
    public final List<String> findAllTexts(Node inner, String nodeName) {
        Queue<Node> queue = new LinkedList<>();
        List<String> toReturn = new LinkedList<>();
        if (inner == null) {
            return null;
        }
        queue.add(inner);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }

            if (cur.getNodeName().equalsIgnoreCase(nodeName)) {
                toReturn.add(getText(cur));
            }
            enqueueChildren(queue, cur);
        }
        return toReturn;
    }

    /**
     * A missing attribute gives 0, so height="720" gives 720 and no height gives 0; a non-numeric
     * value throws NumberFormatException.
     */
    public final int getIntAttribute(Node linear, String attributeName) {
        Node skipOffset = linear.getAttributes().getNamedItem(attributeName);
        return skipOffset == null ? 0 :
                Integer.parseInt(skipOffset.getNodeValue());
    }

    /**
     * With no Linear, only the tracking data is set. With no Duration element, findNodeText gives
     * "", which splits into one part, so parseDuration returns -1.
     */
    public final Vast.Inline parseInline(Node inner) {
        Vast.Inline temp = new Vast.Inline();
        List<Node> linear = parseTracking(temp, inner);
        if (linear != null && linear.size() > 0) {
            temp.setClickThroughUrl(findNodeText(linear.get(0), SdkEvent.ClickThrough.getEvent()));
            temp.setDuration(parseDuration(findNodeText(linear.get(0), "Duration")));
            List<MediaFileItem> mediaFiles = parseMediaFiles(linear.get(0));
            temp.setMediaFiles(mediaFiles);
        }
        return temp;
    }

    /**
     * A missing attribute gives an empty string rather than null.
     */
    public final String getAttribute(Node node, String attributeName) {
        Node attribute = node.getAttributes().getNamedItem(attributeName);
        return attribute == null ? "" : attribute.getNodeValue();
    }

    /**
     * For each child of every Creatives element, takes the first of its children named Linear, so
     * each creative adds at most one. The walk goes on below Creatives, so nested Creatives
     * elements are scanned as well, and a null start gives null.
     */
    public final List<Node> findLinearCreatives(Node inner) {
        List<Node> linears = new LinkedList<>();
        Queue<Node> queue = new LinkedList<>();
        if (inner == null) {
            return null;
        }
        queue.add(inner);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }

            if (cur.getNodeName().equalsIgnoreCase("Creatives")) {
                NodeList nl = cur.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node creative = nl.item((i));
                    NodeList creativeChildren = creative.getChildNodes();
                    for (int j = 0; j < creativeChildren.getLength(); j++) {
                        Node param = creativeChildren.item(j);
                        if (param.getNodeName().equalsIgnoreCase("Linear")) {
                            linears.add(param);
                            break;
                        }
                    }
                }
            }

            enqueueChildren(queue, cur);
        }
        return linears;
    }

    public final List<MediaFileItem> parseMediaFiles(Node inner) {
        Queue<Node> queue = new LinkedList<>();
        List<MediaFileItem> toReturn = new LinkedList<>();
        if (inner == null) {
            return toReturn;
        }
        queue.add(inner);
        while (!queue.isEmpty()) {
            Node cur = queue.poll();
            if (cur == null) {
                continue;
            }

            // Size and bitrate default to 0 and type and delivery to an empty string when their
            // attributes are missing.
            if (cur.getNodeName().equalsIgnoreCase("MediaFile")) {
                int height = getIntAttribute(cur, "height");
                int width = getIntAttribute(cur, "width");
                int bitrate = getIntAttribute(cur, "bitrate");
                String type = getAttribute(cur, "type");
                String deliveryType = getAttribute(cur, "delivery");

                // The URL is the joined value of all child nodes, trimmed, so surrounding
                // whitespace is dropped.
                String url = getText(cur);
                MediaFileItem mediaFile = new MediaFileItem(height, width, bitrate, type, deliveryType, url);
                // Only items whose valid() returns true are kept; the rest are dropped without
                // notice.
                if (mediaFile.valid()) {
                    toReturn.add(mediaFile);
                }
            }
            enqueueChildren(queue, cur);
        }

        return toReturn;
    }

}
