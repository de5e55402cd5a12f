/*
 * Holds the string constants for one backend: two base addresses, relative endpoint paths and a
 * pattern for mobile numbers. Any base address passed through server() can be redirected at run
 * time by the hospital.server system property. The paths hold no scheme or host. Segments such as
 * :phone, :pid, :hid and :did stay literal text here.
 */
package com.galvovex.ihospital_patient_pingdingshan.homeApplication;

public class G {
	/**
	 * This value is not passed through server(), so setting hospital.server leaves it unchanged.
	 */
	public static final String _SERVER = "http://server.example/";
	/**
	 * This is resolved once, when the class initializes, so hospital.server must already be set by
	 * then. If the property is unset, the value is the given default address with a trailing slash
	 * appended.
	 */
	public static final String _SERVER_GUIDE = server("http://203.0.113.10:9102")+"/";

	/** 系统属性 hospital.server 设置时，所有服务器地址都指向它 */
	public static String server(String given) {
		// System.getProperty returns the property value when it is set, and the given default
		// otherwise. The property replaces the whole address, including the port, so every caller
		// that routes through here ends up on the same host.
		return System.getProperty("hospital.server", given);
	}

	/** 个人账户登陆 */
	public static final String LOGIN      = "users/login";

	/** 判断是否已经被注冊 */
	public static final String ISREGISTER = "users/is-registered";

	/** 个人账户注冊 */
	public static final String REGISTER   = "users/register";

	/** 修改或者重置密码*/
	public static final String ALERTPASSWORD   = "users/password/alert";

	/** 向用户发送验证短信 发送短信*/
	public static final String SENDVERIFYCODE   = "users/verify-code/send/:phone";

	/** 检验用户短信验证码是否正确 */
	public static final String VERIFYCODE   = "users/verify-code/validate/:phone";

	/** 人体部位清单 */
	public static final String BODYPARTSLIST   = "users/guide/body-list";
	/** 症状清单 */
	public static final String BODYSYMPTOMLIST   = "users/guide/symptom-list";
	/** 相关问题清单 */
	public static final String BODYSYMPTOMQUESTIONLIST   = "users/guide/question-list";
	/** 症状推荐挂号 */
	public static final String SYMPTOMRECOMMENDlIST   = "users/guide/recommend-list";

	/** 医院列表 */
	public static final String HOSPITALLIST   = "users/hospital/list";

	/** 医院详情 */
	public static final String HOSPITALDETAIL = "manager/hospital/mob/detail/:hid";
	/** 医院科室列表 */
	public static final String HOSPITALDEPTLIST   = "users/hospital/dept-list";
	/** 医院刷图页面 */
	public static final String BANNERS = "users/banners";
	/** 医院导诊地图*/
	public static final String HOSPITALNAVIGATION = "users/hospital/detail/map";
	/** 医院日程 */
	public static final String HOSPITALSCHEDULELIST = "users/hospital/schedule-list";
	/** 获取医生列表 */
	public static final String DOCTORLIST    = "users/doctor/list";
	/** 医生详情 */
	public static final String DOCTORDETAIL  = "users/doctor/detail/:did";
	/**查询人员列表 */
	public static final String PATIENTLIST   = "users/patient/list";
	/** 添加人员 */
	public static final String PATIENTADD    = "users/patient/add";
	/** 修改人员信息*/
	public static final String PATIENTEDIT   = "users/patient/update/:pid";
	/**删除人员信息  */
	public static final String PATIENTDELETE = "users/patient/delete/:pid";
	/** 点击意见反馈 */
	public static final String FEEDBACK = "users/feedback/add";
	/** 帮助 */
	public static final String HELP = "users/app_help";
	/** 版本更新 */
	public static final String VERSION = "users/app_version";
	/** 挂号 */
	public static final String REGISTRATION = "users/registration/general";

	/** 获取挂号详情 */
	public static final String REGISTRATIONLIST = "users/registration/list";

	/** 取消挂号详情 */
	public static final String REGISTRATIONCANCEL = "users/registration/cancel";


	/**
	 * Accepts exactly 11 digits: a three-digit prefix starting 13, 14, 15, 17 or 18, then 8 more
	 * digits. For example "13812345678" matches ("138" plus "12345678"), but "16012345678" fails
	 * because 16 is not among the prefixes.
	 */
	public static final String REGEX_MOBILE = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$"; 

}
