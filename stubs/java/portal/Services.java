/* Part of the portal stand-in (see Portal.java): payment requests, DTH booking, helplines, banks, profile and money transfer. */
package portal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Services {
    private Services() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        JSONArray rows = new JSONArray();
        switch (name) {
            case "paymentrequestlist":
                for (JSONObject r : s.list("payreq")) {
                    if (r.getString("mobile").equals(me.getString("mobile"))) {
                        rows.put(new JSONObject().put("RequestId", r.get("id")).put("Amount", Api.money(r.getDouble("amount")))
                                .put("PaymentMode", r.get("mode")).put("ReferenceNo", r.get("reference")).put("Status", r.get("status"))
                                .put("CreatedDate", Api.date(r.getLong("time"))));
                    }
                }
                return Reports.list(rows, "No payment request");
            default:
                return Dmt.answer(s, me, name, q);
        }
    }

    static String paymentRequest(Portal.State s, JSONObject me, String amountText, String mode, String reference) throws JSONException {
        double amount = Api.amount(amountText);
        if (Double.isNaN(amount)) {
            return "Invalid amount.";
        }
        String id = s.newId("PR");
        s.list("payreq").add(new JSONObject().put("id", id).put("mobile", me.getString("mobile")).put("amount", amount)
                .put("mode", mode).put("reference", reference).put("status", "Pending").put("time", System.currentTimeMillis()));
        return "Payment request " + id + " of Rs " + Api.money(amount) + " by " + mode + " sent.";
    }

    /** APIAndroid.aspx: HELPLINE and BANKLIST lists, DTHSCHEME for a ServiceId, and DTHBOOK*scheme*mobile*name*address. */
    static Object android(Portal.State s, JSONObject me, String cmd, String serviceId) throws JSONException {
        JSONArray rows = new JSONArray();
        if (cmd.equalsIgnoreCase("HELPLINE")) {
            for (JSONObject service : s.services) {
                rows.put(new JSONObject().put("ServiceName", service.get("name")).put("Helpline", service.get("helpline")));
            }
        } else if (cmd.equalsIgnoreCase("BANKLIST")) {
            JSONArray banks = s.seed.getJSONArray("banks");
            for (int i = 0; i < banks.length(); i++) {
                rows.put(banks.getJSONObject(i));
            }
        } else if (cmd.equalsIgnoreCase("DTHSCHEME")) {
            JSONArray schemes = s.seed.getJSONArray("schemes");
            for (int i = 0; i < schemes.length(); i++) {
                JSONObject scheme = schemes.getJSONObject(i);
                if (scheme.getString("service").equalsIgnoreCase(serviceId)) {
                    rows.put(new JSONObject().put("SchemeId", scheme.get("id")).put("SchemeName", scheme.get("name"))
                            .put("Amount", Api.money(scheme.getDouble("amount"))));
                }
            }
        } else {
            return book(s, me, cmd.split("\\*"));
        }
        return Reports.list(rows, "No record found");
    }

    /** Books a DTH connection: debits the scheme's price and keeps the customer's details. */
    private static String book(Portal.State s, JSONObject me, String[] f) throws JSONException {
        JSONArray schemes = s.seed.getJSONArray("schemes");
        for (int i = 0; i < schemes.length() && f.length == 5; i++) {
            JSONObject scheme = schemes.getJSONObject(i);
            if (scheme.getString("id").equals(f[1])) {
                double price = scheme.getDouble("amount");
                if (me.optDouble("balance") < price) {
                    return "DTH Booking Failed. Insufficient balance.";
                }
                Api.addBalance(me, -price);
                String id = s.newId("DB");
                s.list("dthbookings").add(new JSONObject().put("id", id).put("mobile", me.getString("mobile")).put("scheme", f[1])
                        .put("customerMobile", f[2]).put("customerName", f[3]).put("address", f[4]).put("time", System.currentTimeMillis()));
                return "DTH Booking " + id + " confirmed: " + scheme.getString("name") + " for " + f[3] + " (" + f[2] + "). Rs "
                        + Api.money(price) + " debited. Your Balance is Rs " + Api.money(me.optDouble("balance"));
            }
        }
        return "DTH Booking Failed. Invalid scheme.";
    }
}
