/* Part of the portal stand-in (see Portal.java): the SMS-style commands of APIs.aspx and the Cmd calls of APIAndroid.aspx. */
package portal;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class Commands {
    private Commands() {
    }

    static String run(Portal.State s, String mob, String message) throws Exception {
        String[] w = message.trim().split("\\s+");
        String cmd = w[0].toLowerCase(Locale.ROOT);
        if (cmd.equals("signup")) {
            return w.length < 3 ? "Invalid format." : Accounts.create(s, null, mob, join(w, 2, w.length), w[1]);
        }
        if (cmd.equals("rstpin")) {
            JSONObject account = s.accounts.get(mob);
            if (account == null) {
                return "Mobile Number " + mob + " is not registered.";
            }
            String pin = String.valueOf(1000 + s.random.nextInt(9000));
            account.put("pin", pin);
            s.sms.add(mob + ": Your new PIN is " + pin);
            return "Your new PIN has been sent to " + mob + " by SMS.";
        }
        // the PIN ends the command, but for com, where a note may follow it
        JSONObject me = Api.auth(s, mob, cmd.equals("com") && w.length > 3 ? w[2] : w.length > 1 ? w[w.length - 1] : "");
        if (me == null) {
            return "Invalid Mobile Number or PIN.";
        }
        switch (cmd) {
            case "bal":
                return "Your Balance is Rs " + Api.money(me.optDouble("balance"));
            case "news":
                return s.news;
            case "tfr":
            case "ret":
                return w.length == 4 ? transfer(s, me, w[1], w[2], cmd.equals("tfr")) : "Invalid format.";
            case "fospay":
                JSONObject fos = s.accounts.get(w[1]);
                if (w.length != 4 || fos == null || !fos.optString("type").equalsIgnoreCase("FOS")) {
                    return "Mobile Number " + w[1] + " is not an FOS.";
                }
                return transfer(s, me, w[1], w[2], true);
            case "preq":
                return w.length == 5 ? Services.paymentRequest(s, me, w[1], w[2], w[3]) : "Invalid format.";
            case "srcmob":
                return searchMobile(s, me, w[1]);
            case "rc":
                return w.length == 5 ? Accounts.recharge(s, me, w[1], w[2], w[3]) : "Invalid format.";
            case "pin":
                return Accounts.changePin(me, w[1]);
            case "crt":
                return w.length < 4 ? "Invalid format." : Accounts.create(s, me, w[1], join(w, 2, w.length - 1), "");
            case "com":
            case "comstatus":
                return complaint(s, me, w[1], cmd.equals("com"));
            default:
                return "Invalid command: " + w[0];
        }
    }

    /** TFR moves balance from the sender to its child; RET takes it back from the child. */
    private static String transfer(Portal.State s, JSONObject me, String childMobile, String amountText, boolean toChild) throws JSONException {
        JSONObject child = s.accounts.get(childMobile);
        if (child == null || !child.optString("parent").equals(me.getString("mobile"))) {
            return "Mobile Number " + childMobile + " is not in your down line.";
        }
        double amount = Api.amount(amountText);
        if (Double.isNaN(amount)) {
            return "Invalid amount.";
        }
        JSONObject from = toChild ? me : child, to = toChild ? child : me;
        if (amount <= 0 || from.optDouble("balance") < amount) {
            return "Transaction Failed. Insufficient balance of " + from.getString("name") + ".";
        }
        Api.addBalance(from, -amount);
        Api.addBalance(to, amount);
        String id = s.newId("TR");
        s.ledger.add(new JSONObject().put("id", id).put("from", from.getString("mobile")).put("to", to.getString("mobile"))
                .put("amount", amount).put("type", toChild ? "Transfer" : "Revert").put("payment", "Cash")
                .put("fromBalance", from.optDouble("balance")).put("toBalance", to.optDouble("balance"))
                .put("time", System.currentTimeMillis()).put("remark", (toChild ? "Transfer to " : "Revert from ") + child.getString("name")));
        return (toChild ? "Balance Transfer" : "Balance Revert") + " Successful. Rs " + Api.money(amount) + (toChild ? " to " : " from ")
                + child.getString("name") + " (" + childMobile + "). Txn ID " + id + ".</br>Your Balance is Rs " + Api.money(me.optDouble("balance"));
    }

    static String join(String[] words, int from, int to) {
        return String.join(" ", java.util.Arrays.asList(words).subList(from, to));
    }

    /** com registers a complaint on one of the caller's recharges; comstatus tells where it stands. */
    private static String complaint(Portal.State s, JSONObject me, String rechargeId, boolean register) throws JSONException {
        JSONObject recharge = null;
        for (JSONObject r : s.recharges) {
            if (r.optString("id").equalsIgnoreCase(rechargeId) && r.optString("account").equals(me.getString("mobile"))) {
                recharge = r;
            }
        }
        if (recharge == null) {
            return "Recharge ID " + rechargeId + " not found.";
        }
        if (register) {
            if (recharge.has("complaint")) {
                return "Complaint already registered for " + rechargeId + ". Complaint ID " + recharge.getString("complaint") + ".";
            }
            recharge.put("complaint", s.newId("CP")).put("complaintStatus", "Pending");
            return "Complaint registered for " + rechargeId + ". Complaint ID " + recharge.getString("complaint") + ".";
        }
        return recharge.has("complaint") ? "Complaint " + recharge.getString("complaint") + " for " + rechargeId + ": "
                + recharge.getString("complaintStatus") + "." : "No complaint registered for " + rechargeId + ".";
    }

    /** Rows of the caller's recharges to a number: status*id*number*service*opening*amount*closing*commission*date, each ending in <br>. */
    private static String searchMobile(Portal.State s, JSONObject me, String number) {
        StringBuilder out = new StringBuilder();
        for (JSONObject r : s.recharges) {
            if (r.optString("account").equals(me.optString("mobile")) && r.optString("number").contains(number)) {
                out.append("Status:").append(r.optString("status")).append('*').append(r.optString("id")).append('*')
                        .append(r.optString("number")).append('*').append(r.optString("service")).append('*')
                        .append(Api.money(r.optDouble("opening"))).append('*').append(Api.money(r.optDouble("amount"))).append('*')
                        .append(Api.money(r.optDouble("closing"))).append('*').append(Api.money(r.optDouble("commission"))).append('*')
                        .append(Api.date(r.optLong("time"))).append("<br>");
            }
        }
        return out.length() > 0 ? out.toString() : "No record found.";
    }

    /** APIAndroid.aspx?Mob=..&pin=..&Cmd=..: GETCHILD answers name,mobile,balance entries separated by '#'. */
    static Object android(Portal.State s, Map<String, String> q) throws Exception {
        JSONObject me = Api.auth(s, q.get("mob"), q.get("pin"));
        if (me == null) {
            return "Invalid Mobile Number or PIN.";
        }
        String cmd = q.getOrDefault("cmd", "");
        switch (cmd.toLowerCase(Locale.ROOT)) {
            case "dailystatement":
            case "statement":
            case "rechargereport":
            case "fosstatement":
                return Reports.statement(s, me, cmd.toLowerCase(Locale.ROOT), q);
            default:
                break;
        }
        if (cmd.equalsIgnoreCase("HELPLINE") || cmd.equalsIgnoreCase("BANKLIST") || cmd.equalsIgnoreCase("DTHSCHEME")
                || cmd.toUpperCase(Locale.ROOT).startsWith("DTHBOOK*")) {
            return Services.android(s, me, cmd, q.getOrDefault("serviceid", ""));
        }
        if (cmd.equalsIgnoreCase("GETCHILD")) {
            StringBuilder out = new StringBuilder();
            for (JSONObject child : Api.children(s, me.getString("mobile"))) {
                out.append(child.getString("name")).append(',').append(child.getString("mobile")).append(',')
                        .append(Api.money(child.optDouble("balance"))).append('#');
            }
            return out.toString();
        }
        return "Invalid command: " + cmd;
    }
}
