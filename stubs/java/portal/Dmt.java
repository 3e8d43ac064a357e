/* Part of the portal stand-in (see Portal.java): money transfer (moneyTransfer.asmx) and the profile. */
package portal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Dmt {
    private Dmt() {
    }

    private static JSONObject sender(Portal.State s, String mobile) {
        for (JSONObject sender : s.list("dmt-senders")) {
            if (sender.optString("mobile").equals(mobile)) {
                return sender;
            }
        }
        return null;
    }

    static Object answer(Portal.State s, JSONObject me, String name, Map<String, String> q) throws Exception {
        String mobile = q.getOrDefault("mobilenumber", "");
        JSONObject sender = sender(s, mobile);
        JSONArray rows = new JSONArray();
        switch (name) {
            case "banklist":
                return Reports.list(s.seed.getJSONArray("dmtbanks"), "No bank");
            case "validatecustomer":
                if (sender == null || !sender.optBoolean("verified")) {
                    return Api.reply(false, "Customer " + mobile + " is not registered.", "");
                }
                return Api.reply(true, "Customer found", new JSONArray().put(new JSONObject().put("Name", sender.get("name")).put("MobileNo", mobile)));
            case "registercustomer": {
                if (!mobile.matches("\\d{10}") || q.getOrDefault("name", "").isEmpty()) {
                    return Api.reply(false, "Invalid mobile number or name.", "");
                }
                if (sender == null) {
                    sender = new JSONObject().put("mobile", mobile);
                    s.list("dmt-senders").add(sender);
                }
                String otp = String.valueOf(100000 + s.random.nextInt(900000));
                sender.put("name", q.get("name")).put("otp", otp).put("verified", false);
                s.sms.add(mobile + ": Your money transfer OTP is " + otp);
                return Api.reply(true, "OTP sent to " + mobile + ".", "");
            }
            case "verifycustomer":
                if (sender == null || !sender.optString("otp").equals(q.get("otp"))) {
                    return Api.reply(false, "Wrong OTP.", "");
                }
                sender.put("verified", true).remove("otp");
                return Api.reply(true, "Customer " + sender.getString("name") + " registered.", "");
            case "allbeneficiary":
                for (JSONObject b : s.list("dmt-beneficiaries")) {
                    if (b.getString("sender").equals(mobile)) {
                        rows.put(new JSONObject().put("RecipientId", b.get("id")).put("RecipientName", b.get("name"))
                                .put("AccountNo", b.get("account")).put("BankName", b.get("bank")).put("IfscCode", b.get("ifsc"))
                                .put("MobileNo", mobile).put("RecipientIdType", "ACCOUNT"));
                    }
                }
                return Reports.list(rows, "No beneficiary");
            case "addbeneficiary":
                if (sender == null || !sender.optBoolean("verified")) {
                    return Api.reply(false, "Customer " + mobile + " is not registered.", "");
                }
                s.list("dmt-beneficiaries").add(new JSONObject().put("id", s.newId("BN")).put("sender", mobile).put("name", q.get("name"))
                        .put("account", q.get("accountno")).put("ifsc", q.get("ifsccode")).put("bank", bankName(s, q.get("bankcode"))));
                return Api.reply(true, "Beneficiary " + q.get("name") + " added.", "");
            case "deletebeneficiary":
                boolean removed = s.list("dmt-beneficiaries").removeIf(b -> b.optString("id").equals(q.get("recipientid"))
                        && b.optString("sender").equals(mobile));
                return Api.reply(removed, removed ? "Beneficiary deleted." : "Beneficiary not found.", "");
            case "transfermoney":
                return transfer(s, me, q);
            default:
                return Profile.answer(s, me, name, q);
        }
    }

    private static String bankName(Portal.State s, String code) throws JSONException {
        JSONArray banks = s.seed.getJSONArray("dmtbanks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("ShortCode").equals(code)) {
                return banks.getJSONObject(i).getString("BankName");
            }
        }
        return code;
    }

    /** Sends money to a beneficiary: the retailer's balance pays the amount and a fee of 1% (at least Rs 10). */
    private static JSONObject transfer(Portal.State s, JSONObject me, Map<String, String> q) throws JSONException {
        JSONObject beneficiary = null;
        for (JSONObject b : s.list("dmt-beneficiaries")) {
            if (b.optString("id").equals(q.get("recipientid"))) {
                beneficiary = b;
            }
        }
        double amount = Api.amount(q.getOrDefault("amount", ""));
        if (Double.isNaN(amount)) {
            return Api.reply(false, "Invalid amount.", "");
        }
        if (beneficiary == null) {
            return Api.reply(false, "Beneficiary not found.", "");
        }
        double fee = Math.max(10, Math.round(amount) / 100.0);
        if (amount <= 0 || me.optDouble("balance") < amount + fee) {
            return Api.reply(false, "Transfer failed. Insufficient balance.", "");
        }
        Api.addBalance(me, -(amount + fee));
        String id = s.newId("DM");
        s.list("dmt-transfers").add(new JSONObject().put("id", id).put("beneficiary", beneficiary.get("id")).put("amount", amount)
                .put("fee", fee).put("by", me.getString("mobile")).put("time", System.currentTimeMillis()));
        return Api.reply(true, "Rs " + Api.money(amount) + " sent to " + beneficiary.getString("name") + " A/C " + beneficiary.getString("account")
                + " by " + q.getOrDefault("channel", "IMPS") + ". Txn ID " + id + ". Your Balance is Rs " + Api.money(me.optDouble("balance")), "");
    }
}
