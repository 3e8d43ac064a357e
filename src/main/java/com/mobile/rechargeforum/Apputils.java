/*
 * Gathers the request URLs, query fragments and key strings the app shares, plus a few mutable
 * static fields and one string-joining helper. Most constants are full request URLs whose
 * angle-bracket tokens, such as <mobile_number> and <pinno>, are never filled in here, so a caller
 * has to replace them before sending a request. Some constants are only query suffixes that must
 * be appended to a base URL held in another constant. Every member is static, so the non-final
 * fields act as process-wide state that any class can read or overwrite. arrayToString stands
 * alone and uses none of the fields.
 */
package com.mobile.rechargeforum;

import java.util.ArrayList;
import java.util.List;

public class Apputils {
    /**
     * This one declaration defines every constant down to USERID_PREFERENCE, so all of them are
     * public static final String. The plan-lookup URLs pass a whole inner parameter list as a
     * single Url value, joined by %7C, the percent-encoded '|', so the outer query sees just one
     * parameter. Split pairs must be joined the right way round: RECHARGE_REQUEST_URL ends in '?'
     * while RECHARGE_REQUEST_URL_PARAMETERS has none, and DTH_PAYMENT_REQUEST_URL has no '?' while
     * its _PARAMETERS fragments start with one. The last names, ending in _PREFERENCE or _PREF,
     * are short keys rather than URLs.
     */
    public static final String
    GETCHILD_URL_PARAMETERS1 = "https://portal.example/ReCharge/AndroidApi.asmx/GetchiledBalance?MobileNo=<mobile_number>&PinNo=<message>&UserName=&UserMobileNo=",
    GETCHILDFOS_URL_PARAMETERS = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID",
    CREDIT_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>",
    DEBIT_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>",
    REFUND_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>",
    ELECTRICITY_INFO_URLM= "https://plans.portal.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>",
    ELECTRICITYBILL_INFO_URL= "http://portal.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>",
    DTH_INFO_URL= "https://plans.portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>",
    DTH_HEAVYREFRESH_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>",
    ROFFER_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>",
    MOBILE_OPERATOR_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<Customernumber>",
    VALIDATECHECK_VODAFONE_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone",
    SIMPLE_PLAN_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>",
    DTH_PLANSIMPLE_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>",
    VALIDATECHECK_BSNL_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>",
    BSNLLANDLINE_INFO_URL1 = "https://plans.portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>",
    BSNLPOSTPAID_INFO_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost",
    BSNLPREPAID_INFO_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>",
    JIONAME_INFO_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname",
    JIONAME_SENDOTP_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>",
    JIONAME_GETOTP_URL = "https://plans.portal.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>",
    CREDITLIST_URL= "https://portal.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>",
    DEBITLIST_URL= "https://portal.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<mob>&PinNo=<pin>",
    COMMISION_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>",
    COMMISIONDATE_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mob>&PinNo=<pin>&Date=<dt1>",
    PAYREQLISTMY_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=<mob>&PinNo=<pin>",
    GETMYPROFILE_URL_PARAMETERS= "https://portal.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>",
    UPDATEMYPROFILE_URL_PARAMETERS="https://portal.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>",
    RECHARGE_REQUEST_URL_PARAMETERS="Mob=<mobile_number>&message=<message>&source=ANDROID",
    RECHARGE_REQUEST_URL1 = "https://portal.example/ReCharge/AndroidApi.asmx/",
    RECHARGE_REQUEST_URL = "https://portal.example/ReCharge/APIs.aspx?",
    LOGIN_URL= "https://portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mobile_number>&PinNo=<message>",
    LASTTRANSACTION_PARAMETERS = "https://portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=100",
    GETSTATE_URL_PARAMETERS="https://portal.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>",
    AIRTEL_AMT_URL= "http://plans.portal.example/MPLAN/Offer/AirtelOffer.html",
    GETCITY_URL_PARAMETERS="https://portal.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>",
    DTH_PAYMENT_REQUEST_URL = "https://portal.example/ReCharge/APIAndroid.aspx",
    DTH_PAYMENT_REQUEST_URL_PARAMETERS= "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID",
    DTH_SCHEME_REQUEST_URL_PARAMETERS="?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID",
    Reports="https://portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID",
    FOS_Statements="https://portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID",
    DTH_Info = "http://realapi.in/dthinfo?key=YOUR_KEY&uid=YOUR_UID&pwd=YOUR_PASSWORD&operator_id=<Operator>&number=<dthno>",
    Offer_Check = "http://realapi.in/offer_check?key=YOUR_KEY&uid=YOUR_UID&pwd=YOUR_PASSWORD&operator_id=<Operator>&mobile=<Customernumber>",
    Recharge_Plans= "http://realapi.in/plans?key=YOUR_KEY&uid=YOUR_UID&pwd=YOUR_PASSWORD&circle_id=<Circle>&operator_id=<Operator>&plan_id=<PlanType>",
    UN_PREFERENCE = "un_name",UB_PREFERENCE = "ub_balance",UT_PREFERENCE = "ut_type",RESEND_PREFERENCE = "resendrech",AUTOOPERATOR_PREFERENCE= "autoop_pref", AUTOCUSTINFO_PREFERENCE= "autocustinfo_pref", NewMsg_PREFERENCE= "newsmsg", SWITCHPLAN_PREFERENCE= "switchplan_pref", VALIDATE_MOB_PREF = "valimob",PASSWORD_PREFERENCE = "password",USERID_PREFERENCE ="userid";
    /**
     * From here to pagepos the fields are not final, so any class may reassign them, and the new
     * value is seen everywhere in the process.
     */
    public static String IMG_PATH = "http://portal.example/Recharge/uploadimages/";
    public static String RECHARGE_REQUEST_PIN = "";
    /**
     * These three fields start with the same number but are independent, so reassigning one leaves
     * the others unchanged.
     */
    public static String RECHARGE_REQUEST_MOBILENO= "9000000000";
    public static String SERVER_MOBNO= "9000000000";
    public static String SERVER_NO= "9000000000";
    /**
     * Unlike the money-transfer templates below, this banner template is not final, so it can be
     * replaced at run time.
     */
    public static String Banner_Url = "https://portal.example/ReCharge/AndroidApi.asmx/MobileBannerList?MobileNo=<mobile_number>&PinNo=<pinno>";
    /**
     * Starts empty and nothing in this class adds to it, so readers see only what other code has
     * stored. ArrayList is not synchronized, so adds from one thread and reads from another need
     * outside coordination.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();
    /**
     * A mutable list of strings that is shared the same way as allbanklist and also starts empty.
     */
    public static ArrayList<String> sliderlist = new ArrayList<>();
    /**
     * Starts at 0 and can be changed by any caller.
     */
    public static int pagepos = 0;
    /**
     * The money-transfer templates use <mobile_number> and <pinno> for MobileNo and PinNo. Other
     * templates in this class use <mob>/<pin> or <mobile_number>/<pinnumber>, so a substitution
     * routine written for one group will leave the other group's tokens in place.
     */
    public static final String Banklist_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Bankeko_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
    public static final String VarifyAcc_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
    /**
     * Both <validation_mobileno> and <validation_mobileno2> appear here. Because
     * "<validation_mobileno>" is not a substring of "<validation_mobileno2>", replacing the first
     * token leaves the second intact, so each can get its own value.
     */
    public static final String AddBeneficiary_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
    public static final String BeneficiaryList_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    /**
     * <pinno> fills PinNo and <pinno2> fills OTP. Replacing "<pinno>" does not touch "<pinno2>",
     * because the closing '>' follows "pinno" only in the first token.
     */
    public static final String TransferMoney_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>";
    public static final String TransactionList_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Validate_Cust_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Register_Cust_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";
    public static final String RegisterOTP_Cust_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";
    public static final String BeneficiaryDelete_DMT = "https://portal.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
    /**
     * The same <rid> token fills RechargeId here, recipientid in BeneficiaryDelete_DMT and
     * ClientRefferenceId in Refund_DMT, so its value depends on which template is being built.
     */
    public static final String CheckStatus_DMT= "https://portal.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
    public static final String ResendOTP_DMT= "https://portal.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String RefundOTP_DMT= "https://portal.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
    public static final String Refund_DMT= "https://portal.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";
    /**
     * Joins the non-null, non-empty elements with commas and returns "" for an empty array or when
     * every element is skipped. A null array throws NullPointerException at arr.length. For
     * example, {"", "a", null, "b"} skips "", appends "a" with no comma because the builder is
     * still empty, skips null, then appends ",b", giving "a,b".
     */
    public static String arrayToString( String arr[] ){
        StringBuilder sb = new StringBuilder();
        // Nulls and empty strings are dropped wherever they occur, so the output never has a
        // leading comma or two commas in a row.
        for( int i=0; i<arr.length; ++i )
        {
            if(i==0)
            {
                // The first element never takes a separator, even when it is kept.
                if (arr[i] != null && !arr[i].equals("")) {
                    sb.append(arr[i]);
                }
            }
            else {
                // A comma is added only when something is already in the builder. This means the
                // first kept element gets no comma, even if earlier ones were skipped.
                if (arr[i] != null&& !arr[i].equals(""))
                sb.append((sb.length() > 0 ? "," : "") + arr[i]);
            }
        }
        // Whitespace-only elements are kept as they are, because only exact empty strings are
        // filtered out.
        return sb.toString();
    }
}
