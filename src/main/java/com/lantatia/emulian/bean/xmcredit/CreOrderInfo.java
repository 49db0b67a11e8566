/*
 * Holds one credit loan order, its optional repayment record and the linked goods order, with no
 * behaviour of its own. The status string is meant to be compared with the three constants
 * declared here. The nested repayment bean splits each amount into a due part and a real part.
 */
package com.lantatia.emulian.bean.xmcredit;

import com.lantatia.emulian.bean.WOrder;

/**
 * 信用贷款订单。金额单位：分。
 */
public class CreOrderInfo {

    /**
     * 贷款状态：已放款
     */
    public static final String ALREADY_LOAN = "ALREADY_LOAN";

    /**
     * 贷款状态：已逾期
     */
    public static final String ALREADY_OVERDUE = "ALREADY_OVERDUE";

    /**
     * 贷款状态：已还款
     */
    public static final String ALREADY_PAYMENT = "ALREADY_PAYMENT";

    public int loid;                                //贷款订单编号
    public int woid;                                //对应的货品订单编号
    public String loanCode;                         //贷款单号
    /**
     * A plain string, so an unknown value from the server is kept as it is rather than rejected.
     */
    public String status;                           //贷款状态，见上面的常量
    public long applyAmount;                        //贷款金额
    public long interest;                           //利息
    public String applyDate;                        //申请日期
    public String acceptDate;                       //放款日期
    public String repayDate;                        //还款日期，未还款时为空
    public String interestDate;                     //计息日期
    public long editTime;                           //更新时间（毫秒）
    public String contUrl;                          //合同地址
    public LoanOrderRepaymentBean loanOrderRepayment;   //还款记录，没有时为 null
    public WOrder wOrder;                           //对应的货品订单

    /**
     * 还款记录：应还（due）与实还（real）的本金、利息，以及逾期的罚息
     */
    public static class LoanOrderRepaymentBean {

        public String status;                       //还款状态
        /**
         * Each due value pairs with the real value below it; dueCapital 100000 with realCapital
         * 40000 leaves 60000 fen of principal unpaid.
         */
        public long dueCapital;
        public long realCapital;
        public long dueFine;
        public long realFine;
        public long duePenaltyCapital;              //逾期应还本金，大于 0 时表示已逾期
        public long realPenaltyCapital;
        public long duePenaltyFine;
        public long realPenaltyFine;
    }
}
