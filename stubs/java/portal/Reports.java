/* Part of the portal stand-in (see Portal.java): the calls that list the caller's data. */
package portal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Reports {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Reports() {
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        String mobile = me.getString("mobile");
        JSONArray rows = new JSONArray();
        switch (name) {
            case "getchiledbalance":
                for (JSONObject child : Api.children(s, mobile)) {
                    rows.put(new JSONObject().put("UserName", child.getString("name")).put("MobileNo", child.getString("mobile"))
                            .put("Balance", Api.money(child.optDouble("balance"))));
                }
                return list(rows, "No child found");
            case "mobilebannerlist":
                for (int i = 0; i < s.banners.length(); i++) {
                    rows.put(new JSONObject().put("ImageName", s.banners.getString(i)));
                }
                return list(rows, "No banner");
            case "lasttransaction": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject r : s.recharges) {
                    if (r.optString("account").equals(mobile)) {
                        mine.add(r);
                    }
                }
                Collections.reverse(mine);
                int size = Integer.parseInt(q.getOrDefault("pagesize", "100"));
                for (JSONObject r : mine.subList(0, Math.min(size, mine.size()))) {
                    rows.put(new JSONObject().put("RechargeId", r.optString("id")).put("ServiceName", r.optString("service"))
                            .put("MobileNo", r.optString("number")).put("Amount", Api.money(r.optDouble("amount")))
                            .put("Status", r.optString("status")).put("OperatorId", r.optString("operatorId"))
                            .put("CreatedDate", Api.netDate(r.optLong("time"))).put("PersonalSurcharge", Api.money(r.optDouble("surcharge")))
                            .put("Incentive", Api.money(r.optDouble("incentive"))).put("RechargeType", r.optString("type"))
                            .put("OpeningBal", Api.money(r.optDouble("opening"))).put("ClosingBal", Api.money(r.optDouble("closing")))
                            .put("Commission", Api.money(r.optDouble("commission"))));
                }
                return list(rows, "No transaction found");
            }
            case "creditlist":
            case "mytopup":
            case "refundreport":
                for (JSONObject e : s.ledger) {
                    boolean kind = name.equals("creditlist") || e.optString("type").equals(name.equals("mytopup") ? "Transfer" : "Refund");
                    if (e.optString("to").equals(mobile) && kind) {
                        rows.put(report(entry(s, e, me, false), name));
                    }
                }
                return list(rows, "No record found");
            case "debitlist":
            case "mydownlinepayment":
                for (JSONObject e : s.ledger) {
                    if (e.optString("from").equals(mobile) && (name.equals("debitlist") || e.optString("type").equals("Transfer"))) {
                        rows.put(report(entry(s, e, me, true), name));
                    }
                }
                return list(rows, "No record found");
            case "commissionlist":
                for (JSONObject service : s.services) {
                    rows.put(new JSONObject().put("ServiceName", service.getString("name"))
                            .put("Commission", service.optDouble("commission") + "%").put("SurCharge", service.optDouble("surcharge") + "%"));
                }
                return list(rows, "No commission set");
            case "datewisecommission": {
                long from = day(q.get("date"));
                for (JSONObject service : s.services) {
                    double amount = 0, commission = 0;
                    boolean any = false;
                    for (JSONObject r : s.recharges) {
                        if (r.optString("account").equals(mobile) && r.optString("service").equals(service.getString("name"))
                                && r.optString("status").equals("SUCCESS") && r.optLong("time") >= from && r.optLong("time") < from + DAY) {
                            amount += r.optDouble("amount");
                            commission += r.optDouble("commission");
                            any = true;
                        }
                    }
                    if (any) {
                        rows.put(new JSONObject().put("ServiceName", service.getString("name"))
                                .put("RechargeAmount", Api.money(amount)).put("Commission", Api.money(commission)));
                    }
                }
                return list(rows, "No commission on that date");
            }
            default:
                return Services.answer(s, me, name, q);
        }
    }

    static JSONObject list(JSONArray rows, String empty) throws JSONException {
        return Api.reply(rows.length() > 0, rows.length() > 0 ? "Success" : empty, rows);
    }

    /** A ledger entry as one side sees it: a credit names who paid it, a debit whom it paid. */
    private static JSONObject entry(Portal.State s, JSONObject e, JSONObject me, boolean debit) throws JSONException {
        return new JSONObject().put("RechargeId", e.optString("id")).put(debit ? "DebitTypeName" : "CreditTypeName", e.optString("type"))
                .put("Amount", Api.money(e.optDouble("amount"))).put("CurrentAmount", Api.money(e.optDouble(debit ? "fromBalance" : "toBalance")))
                .put("Remark", e.optString("remark")).put("UserName", me.getString("name"))
                .put(debit ? "CreditUserName" : "DebitUserName", Api.name(s, e.optString(debit ? "to" : "from")))
                .put("PaymentTypeName", e.optString("payment")).put("CreatedDate", Api.netDate(e.optLong("time")));
    }

    /** The Statement dialog's reports name the other party and the type as CreditUserName and CreditTypeName. */
    private static JSONObject report(JSONObject row, String name) throws JSONException {
        if (name.endsWith("list")) {
            return row;
        }
        return row.put("CreditUserName", row.optString("CreditUserName", row.optString("DebitUserName")))
                .put("CreditTypeName", row.optString("CreditTypeName", row.optString("DebitTypeName")));
    }

    static long day(String date) throws ParseException {
        return new SimpleDateFormat("MM-dd-yyyy", Locale.US).parse(date).getTime();
    }

    /** APIAndroid.aspx statements between StartDate and EndDate (MM-dd-yyyy, both days included). */
    static JSONObject statement(Portal.State s, JSONObject me, String cmd, Map<String, String> q) throws Exception {
        long from = day(q.get("startdate")), to = day(q.get("enddate")) + DAY;
        String mobile = me.getString("mobile");
        List<JSONObject> rows = new ArrayList<>();
        boolean report = cmd.equals("rechargereport");
        if (!cmd.equals("fosstatement")) {
            for (JSONObject r : s.recharges) {
                if (r.optString("account").equals(mobile)) {
                    double debit = r.optDouble("opening") - r.optDouble("closing");
                    rows.add(row(r.optLong("time"), r.optString("service") + " " + r.optString("number") + " (" + r.optString("id") + ")",
                            report ? r.optDouble("amount") : debit, report || debit == 0 ? r.optString("status") : "Dr", r.optDouble("closing")));
                }
            }
        }
        if (!report) {
            for (JSONObject e : s.ledger) {
                boolean credit = e.optString("to").equals(mobile);
                if (credit || e.optString("from").equals(mobile)) {
                    rows.add(row(e.optLong("time"), e.optString("remark") + " (" + e.optString("id") + ")", e.optDouble("amount"),
                            credit ? "Cr" : "Dr", e.optDouble(credit ? "toBalance" : "fromBalance")));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            if (row.optLong("time") >= from && row.optLong("time") < to) {
                row.remove("time");
                data.put(row);
            }
        }
        return list(data, "No record found");
    }

    private static JSONObject row(long time, String description, double amount, String type, double balance) throws JSONException {
        return new JSONObject().put("time", time).put("CreatedDate", Api.date(time)).put("Description", description)
                .put("Amount", Api.money(amount)).put("Type", type).put("Balance", Api.money(balance));
    }
}
