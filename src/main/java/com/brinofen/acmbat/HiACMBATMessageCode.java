/*
 * Defines the message codes that batch accounting steps add to the message context through
 * HiATCUtils.addMsg. ACM_SUCC marks success, and each other constant names one failure condition.
 * The trailing comments give each code's message text, in which {0}, {1} and {2} mark positional
 * values. Codes start at ACM20001 and leave gaps, and no two constants share a value.
 */
package com.brinofen.acmbat;

/**
 * Holds only public static final String constants and no behaviour. Java inlines such compile-time
 * constants into the classes that use them, so changing a value means recompiling every class that
 * refers to it.
 */
public class HiACMBATMessageCode {

	/**
	 * CheckGl adds this code after all five of its steps pass. It also adds it when ACMTGLBL has
	 * no rows, or when ACMTGLTP has no rows for the accounting date.
	 */
	public static final String ACM_SUCC = "ACM00000";
	public static final String CAP_TYP_NOT_EXIST = "ACM20001";
	public static final String MAIN_AC_IS_WTCANCEL = "ACM20003"; // 主账户{0}处于注销等待状态
	public static final String AC_STS_NOT_NORMAL = "ACM20004"; // 账户{0}状态不正常
	/**
	 * Shares its message text with BAL_NOT_ENOUGH (ACM20012), but the two codes differ, so the
	 * caller's choice of constant decides which code is reported.
	 */
	public static final String AC_BAL_LACK = "ACM20005"; // 账户{0}余额不足
	public static final String BAL_NTZRO_CNT_CLS_AC = "ACM20007"; // 余额非零,不能关闭账户{0}
	public static final String BAL_NOTZERO = "ACM20008";
	public static final String AC_ALREADY_CLOSED = "ACM20009";
	/**
	 * Same text as AC_BAL_LACK but a separate code, ACM20012.
	 */
	public static final String BAL_NOT_ENOUGH = "ACM20012"; // 账户{0}余额不足
	public static final String BAL_NOT_EXIST = "ACM20013"; // 账户{0}余额不存在
	public static final String BAL_TAG_CHK_ERR = "ACM20014"; // 账户{0}余额类型错误
	public static final String MUST_SET_PUTAC_AMT = "ACM20016";
	public static final String NOT_OPEN_PURSE_AC = "ACM20017"; // 用户{0}口袋账[{1}]未开户
	public static final String NTCRT_ITM_COMP_RELAT = "ACM20018";
	public static final String OD_OVER_LMT = "ACM20019"; // 用户{0}口袋账[{1}]超透支限额
	public static final String CAP_HOLD_DTIL_NTFND = "ACM20020"; // 用户{0}口袋账{1}无资金明细
	public static final String HAND_ADJ_DC_NOT_EQU = "ACM20021";
	public static final String PURSE_AC_IS_CLSED = "ACM20022"; // 口袋账{0}已关户
	public static final String USEAB_BAL_NOT_ENOUGH = "ACM20023"; // 用户{0}口袋账{1}可用余额不足
	public static final String ITM_ALREADY_DELETE = "ACM20024";
	/**
	 * CheckGl.queryTbAcmtitmr adds this code when no bottom-level item is mapped to an account
	 * type and capital type pair.
	 */
	public static final String ITM_COMP_NOT_DEF = "ACM20025"; // 核算组件{0}{1}未定义
	public static final String PUTAC_BAL_NOT_ENOUGH = "ACM20027"; // 收入账户{0}号余额不足
	/**
	 * The message text goes on into the comment on the next line; together they say that the
	 * balance of deposit record {0} does not exist.
	 */
	public static final String PUTAC_RECD_NOT_EXIST = "ACM20028"; // 存入记录{0}号
	// 余额不存在
	public static final String TERTIAN_CNNT_CANCEL = "ACM20029"; // 第{0}层账户开销户联动受制
	public static final String MAIN_AC_ALRDY_EXIST = "ACM20030"; // 账户{0}已存在
	public static final String NOT_ALLOW_HAND_ADJ = "ACM20033"; // 该交易不允许账户手调
	public static final String AC_NOT_EXIST = "ACM20034"; // 账户{0}不存在
	public static final String PURSE_AC_ALRDY_EXIST = "ACM20035";
	public static final String PURSE_AC_NOT_EXIST = "ACM20036";
	public static final String INNER_AC_ALRDY_EXIST = "ACM20037"; // 内容户帐号[{0}]已存在
	public static final String INNER_AC_NOT_EXIST = "ACM20038"; // 内容户帐号[{0}]不存在
	public static final String ITM_COMP_RELAT_EXIST = "ACM20039";
	public static final String ITM_NTALLOW_OPN_INAC = "ACM20040"; // 第{0}个子账户{1}不允言开反记账户
	public static final String ITM_CODE_EXIST = "ACM20041";
	public static final String HLD_DTAIL_NOT_ONLY = "ACM20042"; // 用户{0}口袋账{1}无或有多于1储钻冻结
	/**
	 * Two markers: the user comes first, then the pouch account.
	 */
	public static final String HLD_DTAIL_NOT_EXIST = "ACM20043"; // 用户{0}口袋账{1}资金冻结
	public static final String HLD_CD_NOT_EXIST = "ACM20044"; // 冻结号{0}不存在
	public static final String ORD_HLD_DTL_NT_ONLY = "ACM20045"; // 用户{0}口袋账{1}冻结明细应另有1条
	public static final String EXP_TRN_MOD_ERR = "ACM20046"; // 期限模式与卡PLAN号不符
	public static final String EXIST_SUB_ITM = "ACM20047"; // 该记账组件下存在子核算代码
	/**
	 * Three markers, in order: the entry's sequence number, an account category, then the account
	 * number.
	 */
	public static final String NOT_ALLOW_OPEN_INAC = "ACM20049"; // 分录第{0}笔{1}账户{2}不允许开\反记账
	/**
	 * Three markers: the user, the pouch account, then the mobile customer number.
	 */
	public static final String RED_IMP_HLD_NT_ONLE = "ACM20050"; // 用户{0}口袋账{1}移动客户编号{2}冻键信息只冻一条
	public static final String NOT_EXIST_ORD_DETL = "ACM20051"; // 用户{0}账户{1}移动客户编号{2}商品资产信息不存在
	public static final String MUST_INPT_RVS_TYP = "ACM20054"; // 冲正必须输入原跟踪号和账务类型
	public static final String MUST_INPT_RVS_NO = "ACM20055"; // 冲正必须输入原跟踪号
	public static final String PUT_CNCEL_DUP_KEY = "ACM20056"; // 撤销存款交易 插入数据 错误
	/**
	 * CheckGl adds this code when inserting an ACMTGLTP row does not report the expected row
	 * count.
	 */
	public static final String INSERT_OPER_ERR = "ACM20057"; // 插入数据错误
	public static final String INNER_BAL_NOT_EXIST = "ACM20058"; // 内容户余额{0}不存在
	/**
	 * CheckGl adds this code when updating an ACMTGLTP row affects no row.
	 */
	public static final String UPDATE_OPER_ERR = "ACM20061"; // 数据更新操作错误
	public static final String AC_BAL_EXIST = "ACM20062"; // 账户余额[{0}]已存在
	public static final String CRT_BAL_ERR = "ACM20065"; // 产生余额算账户错误
	public static final String INPT_FUN_CD_ERR = "ACM20066"; // 输入的功能代码错误
	public static final String PURSE_ACBAL_IS_WTCLS = "ACM20067"; // 账户余额为等待关注状态
	public static final String AC_STS_OR_STSW_NULL = "ACM20069";
	public static final String MAIN_AC_GENERATE_ERR = "ACM20070"; // 产生主账户错
	public static final String CAN_ACDT_MUST_INPUT = "ACM20072";
	public static final String HOLD_AMT_IS_NULL = "ACM20073"; // 冻结金额不能为空
	public static final String CAP_TYP_NOT_IPT = "ACM20074"; // 资金类型必输
	public static final String PARAM_IS_NULL = "ACM20075"; // 参数为空
	/**
	 * The text limits the balance flag to the values 1 or 0.
	 */
	public static final String CRT_BAL_TAG_ERR = "ACM20076"; // 余额标志只能取值1或0
	public static final String CRT_MAIN_AC_ERR = "ACM20077"; // 账户{0}开销户信息定义不存在
	public static final String CAP_TYP_EXIST = "ACM20078";
	public static final String INPUT_DATA_IS_NULL = "ACM20079"; // 输入数据为空
	public static final String OUTPUT_DATA_IS_NULL = "ACM20080"; // 输出数据为空
	public static final String CNCLE_DTL_NOT_FND = "ACM20081"; // 要撤销的明细不存在
	public static final String USR_STS_ERR = "ACM20082"; // 用户状态有误
	public static final String ACDT_REC_NOT_EXIST = "ACM20083"; // 结算周期没有定义
	/**
	 * CheckGl.checkGltp adds this code when an active general-ledger row names an item code
	 * missing from ACMTITEM.
	 */
	public static final String ITM_NO_NOT_EXIST = "ACM20084"; // 核算码:[{0}]未定义
	public static final String MERC_INFO_NOT_EXIST = "ACM20089"; // 该商品名称不存在
	public static final String USER_NOT_EXIST = "ACM20090"; // 用户不存在
	public static final String UNHLD_AMT_LG_HLD_AMT = "ACM20091"; // 解冻金额大于冻结金额
	public static final String STL_AMT_LT_BEG_AMT = "ACM20092"; // 转账后账户余额小于子账户的初始金额
	public static final String AMT_GL_UNHLD_AMT = "ACM20093"; // 冻结金额大于可用余额
	public static final String WTHDRW_AMT_IS_EMPTY = "ACM20094"; // 转账金额不能为空
	public static final String BAL_GL_MAX_BAL_USR = "ACM20095"; // 转账金额大于用户账户允许的最大金额
	public static final String BAL_GL_MAX_BAL_AC = "ACM20096"; // 转账金额大于子账户允许的最大金额
	/**
	 * The text requires the total transfer amount to be greater than zero.
	 */
	public static final String AMT_LG_ZERO = "ACM20097"; // 转账总金额错误,应大于0
	public static final String PARAM_IS_ERR = "ACM20098"; // 入参错误
	public static final String BAL_LT_MIN_BAL_USR = "ACM20099";
	public static final String BAL_LT_MIN_BAL_AC = "ACM20100";
	public static final String DATA_ERR_NO_CANCEL = "ACM20101"; // 数据错误，不允许撤消
	public static final String NO_RECD_CANCEL = "ACM20102"; // 无记录需要撤消
	public static final String IS_CANCELED = "ACM20103"; // 已撤消
	public static final String CNNT_CANCEL_NOT_EXP = "ACM20104"; // 开销户联动程序{0}不存在
	public static final String CNNT_CANCEL_PUT_RCD = "ACM20105";
	public static final String PUT_BAL_GT_PUT_AMT = "ACM20106";
	public static final String TX_OUTPUT_IS_NULL = "ACM20107";
	public static final String TX_AMT_ERROR = "ACM20108";
	public static final String PUT_AC_STS_ERR = "ACM20109";
}
