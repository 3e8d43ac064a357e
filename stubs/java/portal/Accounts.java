/* Part of the portal stand-in (see Portal.java): recharges, PIN changes and new accounts. */
package portal;

import org.json.JSONException;
import org.json.JSONObject;

final class Accounts {
    private Accounts() {
    }

    /** Debits the amount and records the recharge; FAILURE where the balance is short. Commission is credited apart. */
    static String recharge(Portal.State s, JSONObject me, String serviceName, String number, String amountText) throws JSONException {
        JSONObject service = null;
        for (JSONObject candidate : s.services) {
            if (candidate.getString("name").equalsIgnoreCase(serviceName)) {
                service = candidate;
            }
        }
        if (service == null) {
            return "Invalid operator " + serviceName + ".";
        }
        double amount = Api.amount(amountText);
        if (Double.isNaN(amount)) {
            return "Invalid amount.";
        }
        double opening = me.optDouble("balance");
        boolean ok = amount > 0 && opening >= amount;
        double commission = ok ? Math.round(amount * service.optDouble("commission")) / 100.0 : 0;
        String id = s.newId("RC");
        long now = System.currentTimeMillis();
        if (ok) {
            Api.addBalance(me, -amount);
        }
        s.recharges.add(new JSONObject().put("id", id).put("account", me.getString("mobile")).put("service", service.getString("name"))
                .put("number", number).put("amount", amount).put("status", ok ? "SUCCESS" : "FAILURE").put("opening", opening)
                .put("closing", me.optDouble("balance")).put("commission", commission).put("surcharge", 0).put("incentive", 0)
                .put("operatorId", ok ? "OP" + id : "").put("type", service.getString("kind")).put("time", now));
        if (!ok) {
            return "Recharge Failed. " + service.getString("name") + " " + number + " Rs " + Api.money(amount)
                    + ". Insufficient balance. Txn ID " + id + ".</br>Your Balance is Rs " + Api.money(opening);
        }
        if (commission > 0) {
            Api.addBalance(me, commission);
            s.ledger.add(new JSONObject().put("id", s.newId("CM")).put("from", "").put("to", me.getString("mobile")).put("amount", commission)
                    .put("type", "Commission").put("payment", "Wallet").put("fromBalance", 0).put("toBalance", me.optDouble("balance"))
                    .put("time", now).put("remark", "Commission on " + id));
        }
        return "Recharge Success. " + service.getString("name") + " " + number + " Rs " + Api.money(amount) + ". Txn ID " + id
                + ".</br>Your Balance is Rs " + Api.money(me.optDouble("balance"));
    }

    static String changePin(JSONObject me, String pin) throws JSONException {
        if (!pin.matches("\\d{4,6}")) {
            return "Invalid new PIN.";
        }
        me.put("pin", pin);
        return "PIN changed successfully.";
    }

    /** A new account: under the creator, one level below it, or a sign-up with no parent. Its PIN goes by SMS. */
    static String create(Portal.State s, JSONObject creator, String mobile, String name, String email) throws JSONException {
        if (!mobile.matches("\\d{10}")) {
            return "Invalid Mobile Number.";
        }
        if (s.accounts.containsKey(mobile)) {
            return "Mobile Number " + mobile + " is already registered.";
        }
        String type = "User";
        if (creator != null) {
            switch (creator.getString("type").toLowerCase()) {
                case "masterdistributor":
                    type = "Distributor";
                    break;
                case "distributor":
                    type = "Dealer";
                    break;
                default:
                    break;
            }
        }
        String pin = String.valueOf(1000 + s.random.nextInt(9000));
        s.accounts.put(mobile, new JSONObject().put("mobile", mobile).put("pin", pin).put("type", type).put("name", name)
                .put("email", email).put("balance", 0).put("parent", creator == null ? "" : creator.getString("mobile")));
        s.sms.add(mobile + ": Welcome to Recharge Forum. Your PIN is " + pin);
        return (creator == null ? "Thank you " + name + ". Your account is created" : type + " " + name + " (" + mobile + ") created")
                + ". PIN sent by SMS to " + mobile + ".";
    }
}
