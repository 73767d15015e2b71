/*
 * Stand-in for the gym's SOAP web service, which can't be had here. It listens on loopback, reads
 * its gyms and members from a data file (stubs/server/gym-data.xml) and answers each method from
 * that data and the request, in the shapes that the app parses (.NET DataSets as diffgrams). Files
 * beside the data file (images) are served by plain GET.
 *
 * Run: java stubs/server/gymserver/GymServer.java PORT DATAFILE
 */
package gymserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class GymServer {
    /** Methods that list a member's rows: data set, row element in the data file, filtering parameter. */
    private static final Map<String, String[]> LISTS = Map.of(
            "GetMobileTabs", new String[] {"DocumentElement", "tab", null},
            "GetAllMyInfo", new String[] {"dsAllMyInfo", "info", "Key"},
            "PushedMessagesList", new String[] {"DocumentElement", "message", null},
            "GetCheckInHistory", new String[] {"DocumentElement", "checkin", null},
            "GetMemberServices", new String[] {"DocumentElement", "service", null},
            "GetAssessmentGraphs", new String[] {"DocumentElement", "graph", null},
            "GetVideoPlaylist", new String[] {"DocumentElement", "video", "VideoTileCategory"});

    private final Element data;
    private final Path files;
    private String address;
    private int nextActivityId = 1;

    private GymServer(File dataFile) throws Exception {
        data = builder().parse(dataFile).getDocumentElement();
        files = dataFile.getAbsoluteFile().getParentFile().toPath().normalize();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port, File dataFile) throws Exception {
        GymServer gym = new GymServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        gym.address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", gym::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Gym stand-in server at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Path file = files.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(files) || !Files.isRegularFile(file) || file.toString().endsWith(".xml")) {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, file.toString().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
                }
                return;
            }
            Element gym = gymFor(exchange.getRequestURI().getPath());
            if (gym == null) {
                reply(exchange, 404, "text/plain", "No gym here".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Element envelope = builder().parse(exchange.getRequestBody()).getDocumentElement();
            Element method = first(first(envelope, "Body"), null);
            Map<String, String> params = new HashMap<>();
            for (Element p : children(method, null)) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            String name = method.getLocalName();
            String result = answer(gym, name, params);
            String body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\">"
                    + (result == null ? "" : "<" + name + "Result>" + result + "</" + name + "Result>")
                    + "</" + name + "Response></soap:Body></soap:Envelope>";
            reply(exchange, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String fault = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Server</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring>"
                    + "</soap:Fault></soap:Body></soap:Envelope>";
            reply(exchange, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The method's result (a diffgram), or null where the service returns no DataSet. */
    private synchronized String answer(Element gym, String method, Map<String, String> params) {
        String userId = params.getOrDefault("UserId", "");
        if (method.equals("AuthenticateMember")) {
            Element member = member(gym, "LoginId", params.getOrDefault("LoginId", ""));
            boolean ok = member != null && member.getAttribute("Password").equals(params.get("Password"));
            return diffgram("DocumentElement", List.of(ok ? authenticated(member)
                    : row("tblAuthenticateMember", "IsError", "YES", "ErrorMessage", "Invalid login id or password.")));
        }
        if (method.equals("getShareAppData") || method.equals("getShareBackData")) {
            Element member = member(gym, "Token", params.getOrDefault("Token", ""));
            return diffgram("DocumentElement", List.of(member != null ? authenticated(member)
                    : row("tblAuthenticateMember", "IsError", "YES", "ErrorMessage", "This share link is not valid.")));
        }
        Element member = member(gym, "UserId", userId);
        String[] list = LISTS.get(method);
        if (list != null) {
            if (member == null) {
                return null;
            }
            List<String> rows = new ArrayList<>();
            for (Element e : children(member, list[1])) {
                if (list[2] == null || e.getAttribute(list[2]).equals(params.getOrDefault(list[2], ""))) {
                    rows.add(row("Table", attributes(e)));
                }
            }
            return diffgram(list[0], rows);
        }
        if (method.equals("GetBalancePaymentAllByID")) {
            return member == null ? null : balance(member, params.getOrDefault("discountCode", ""));
        }
        if (method.equals("AddVideoActivity")) {
            if (member == null) {
                return null;
            }
            String videoId = params.getOrDefault("VideoID", "");
            if (children(member, "video").stream().noneMatch(v -> v.getAttribute("ID").equals(videoId))) {
                // A video that the member has no access to records nothing.
                return diffgram("DocumentElement", List.of());
            }
            String activityId = String.valueOf(nextActivityId++);
            System.out.println("Video " + videoId + " watched by " + userId + " on " + params.get("entDate"));
            return diffgram("DocumentElement", List.of(row("dtAddVideoActivitytransaction", "ActivityId", activityId,
                    "VideoID", videoId, "UserId", userId, "entDate", params.getOrDefault("entDate", ""))));
        }
        throw new IllegalArgumentException("Server did not recognize the method " + method + ".");
    }

    /** The member's items, the totals computed from them, the tax rate and the code, then the purchaser and card. */
    private String balance(Element member, String code) {
        List<String> rows = new ArrayList<>();
        double subTotal = 0;
        for (Element item : children(member, "item")) {
            double due = Double.parseDouble(item.getAttribute("Quantity")) * Double.parseDouble(item.getAttribute("Cost"))
                    - Double.parseDouble(item.getAttribute("DiscountTotal"));
            subTotal += due;
            List<String> fields = attributes(item);
            fields.addAll(List.of("AmountDueToday", money(due)));
            rows.add(row("tblPurchanseDetail", fields));
        }
        double percent = 0;
        for (Element discount : children(data, "discount")) {
            if (!code.isEmpty() && discount.getAttribute("code").equalsIgnoreCase(code)) {
                percent = Double.parseDouble(discount.getAttribute("percent"));
            }
        }
        double discount = subTotal * percent / 100;
        double tax = (subTotal - discount) * Double.parseDouble(data.getAttribute("taxRate")) / 100;
        rows.add(row("tblItemsTotalAmount", "subTotAmt", money(subTotal), "taxAmt", money(tax),
                "totAmt", money(subTotal - discount + tax), "discountAmt", money(discount)));
        rows.add(row("tblPurchaserDetail", attributes(first(member, "purchaser"))));
        rows.add(row("tblPayDetail", attributes(first(member, "pay"))));
        return diffgram("DataContainer", rows);
    }

    private String authenticated(Element member) {
        List<String> fields = new ArrayList<>(List.of("IsError", "NO", "ErrorMessage", ""));
        for (String name : new String[] {"AccessCode", "LoginId", "ActiveTrackingNumber", "UserId", "DisplayName", "Email",
                "FirstName", "LastName", "Status", "Type", "TypeDisplay", "BarCodeImageURL", "TimeZoneAbbr", "TimeZoneName", "TimeZoneUTC"}) {
            fields.addAll(List.of(name, member.getAttribute(name)));
        }
        return row("tblAuthenticateMember", fields);
    }

    /** The gym whose prefix the request path starts with, the longest such prefix, or null. */
    private Element gymFor(String path) {
        Element found = null;
        for (Element gym : children(data, "gym")) {
            String prefix = gym.getAttribute("prefix");
            if (path.startsWith(prefix + "/") && (found == null || prefix.length() > found.getAttribute("prefix").length())) {
                found = gym;
            }
        }
        return found;
    }

    private static Element member(Element gym, String attribute, String value) {
        for (Element member : children(gym, "member")) {
            if (!value.isEmpty() && member.getAttribute(attribute).equals(value)) {
                return member;
            }
        }
        return null;
    }

    private static String diffgram(String dataSet, List<String> rows) {
        // This diffgram has no inline xs:schema before it, and its rows carry no diffgr:id or
        // msdata:rowOrder attributes. A .NET DataSet returned by an ASMX web method is written
        // with both, so a client that reads the schema or those attributes will not find them
        // here.
        return "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
                + (rows.isEmpty() ? "" : "<" + dataSet + " xmlns=\"\">" + String.join("", rows) + "</" + dataSet + ">")
                + "</diffgr:diffgram>";
    }

    private String row(String table, String... fields) {
        return row(table, List.of(fields));
    }

    /** A table row of name, value pairs; {server} in a value is this server's address. */
    private String row(String table, List<String> fields) {
        StringBuilder sb = new StringBuilder("<" + table + ">");
        for (int i = 0; i < fields.size(); i += 2) {
            String value = fields.get(i + 1).replace("{server}", address);
            sb.append("<").append(fields.get(i)).append(">").append(escape(value)).append("</").append(fields.get(i)).append(">");
        }
        return sb.append("</").append(table).append(">").toString();
    }

    /** An element's attributes as name, value pairs. */
    private static List<String> attributes(Element e) {
        List<String> fields = new ArrayList<>();
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            fields.addAll(List.of(map.item(i).getNodeName(), map.item(i).getNodeValue()));
        }
        return fields;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(Element parent, String localName) {
        List<Element> list = children(parent, localName);
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Missing " + (localName == null ? "element" : localName) + " in " + parent.getLocalName() + ".");
        }
        return list.get(0);
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
