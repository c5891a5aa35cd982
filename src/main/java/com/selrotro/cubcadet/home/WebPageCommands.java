package com.selrotro.cubcadet.home;

public final class WebPageCommands {

	/**
	 * The trailing dot lets a function name be appended directly, so `kMobileAccess +
	 * "WelcomeScreenInfo(%s)"` gives `"MobileAccess.WelcomeScreenInfo(%s)"`.
	 */
	public static final String kMobileAccess = "MobileAccess.";
	
	/**
	 * Each of these URLs is `klinkPattern` followed by a command name whose spelling and case do
	 * not always follow the constant name (`getwireType` versus `setWireType`), so copy the
	 * literal text rather than deriving it from the member name.
	 */
	public static final String kpathRetryConnectToRobot = "buttonhook://connectionRetry";
	public static final String kpathToReloadHomeScreen = "buttonhook://reloadHomeScreen";
	public static final String kpathToMainMenuDisplay = "buttonhook://mainMenuDisplay";
	public static final String kpathToDisplayScreenAction = "buttonhook://displayScreen";
	public static final String kpathToReloadpage = "buttonhook://reloadPage";
	public static final String kpathToScanBarcode = "buttonhook://showBarcodeScan";
	public static final String kpathToShowScreensAction = "buttonhook://showScreens";
	public static final String kpathToSaleAction = "buttonhook://sales";
	public static final String kpathToMarketingAction = "buttonhook://market";
	public static final String kpathToHomeButton = "buttonhook://commandHome";
	public static final String kpathToEdgeButton = "buttonhook://commandEdge";
	public static final String kpathToScanButton = "buttonhook://commandScan";
	public static final String kpathToStopButton = "buttonhook://commandStopAuto";
	public static final String kpathToUncoupleAction = "buttonhook://uncouple";
	public static final String kpathToNewRemoteControlAction = "buttonhook://newRC";
	public static final String kpathToConnectRemoteToolkit = "buttonhook://RemoteToolkitConnect";
	public static final String kpathToDisconnectRemoteToolkit = "buttonhook://RemoteToolkitDisconnect";
	public static final String kpathToGetAntiTheftLockStatus = "buttonhook://getAntiTheftLockStatus";
	public static final String kpathToGetAntiTheftCode = "buttonhook://getAntiTheftCode";
	public static final String kpathToGetStoredConfigID = "buttonhook://getStoredConfigID";
	public static final String kpathToGetInitialCountryLang = "buttonhook://GetInitialCountryAndLanguage";
	public static final String kpathToStoreConfigIdAndLanguage = "buttonhook://storeConfigDataIdAndLanguage";
	public static final String kpathToStoreConfigDataMessages = "buttonhook://storeConfigDataMessages";	
	public static final String kpathToStoreConfigDataScreens = "buttonhook://storeConfigDataScreens";	
	public static final String kpathToSetAppConfig = "buttonhook://setAppConfig";
	public static final String kpathToUnlockCode = "buttonhook://submitServiceCode";
	public static final String kpathToClearUserMessage = "buttonhook://clearUserMessage";
	public static final String kpathToBitTest = "buttonhook://bitTest";
	public static final String kpathToTestConnectivity = "buttonhook://testInternetConnectivity";
	public static final String kpathToGetDataForOperation = "buttonhook://getDataForAutomaticOperation"; 
	public static final String kpathToGetBriefStatusData = "buttonhook://fetchInformationToWelcomeScreen";
	public static final String kpathToGetOperationData = "buttonhook://getOperationData"; 
	public static final String kpathToGetTurboMowInitData = "buttonhook://getTurboMowInitData"; 
	public static final String kpathToSetTurboMowtData = "buttonhook://setTurboMowInitData"; 
	public static final String kpathToGetWeeklySchedule = "buttonhook://getWeekScheduleFromRobot";
	public static final String kpathToSetWeeklySchedule = "buttonhook://setWeeklySchedule";
	public static final String kpathToStoreMainboardSN = "buttonhook://setMainboardSN";
	public static final String kpathToGetAntiTheftEnableStatus = "buttonhook://getAntiTheftEnableStatus";
	public static final String kpathToSetChildLockData = "buttonhook://setChildLockData";
	public static final String kpathToUpdateAntiTheftSettings = "buttonhook://updateAntitheftSettings";
	public static final String kpathToAntitheftDeactivate = "buttonhook://antitheftDeactivate";
	public static final String kpathToGsmActivation = "buttonhook://gsmActivation";
	public static final String kpathToPageUpdate = "buttonhook://pageUpdate";
	public static final String kpathToSetIslandAndWire = "buttonhook://setIslandWire";
	public static final String kpathToGetNoDepartReason = "buttonhook://getNoDepartReasonInformation";
	public static final String kpathToUpdateSettings = "buttonhook://updatePageSettings";
	public static final String kpathToHandleDropDownEvents = "buttonhook://dropDownEvent";
	public static final String kpathToGetOptionSettingsData = "buttonhook://getOptionSettings"; 
	public static final String kpathToSetOptionSettingsData = "buttonhook://setOptionSettings"; 
	public static final String kpathToGetInactivityData = "buttonhook://getInactivityData"; 
	public static final String kpathToSetInactivityData = "buttonhook://setInactivityData"; 
	public static final String kpathToGetNotificationSettings = "buttonhook://getNotificationSettings";
	public static final String kpathToSetNotificationSettings = "buttonhook://setNotificationSettings"; 
	public static final String kpathToGetMowingDirectionData = "buttonhook://getMowingDirection";
	public static final String kpathToSetMowingDirectionData = "buttonhook://setMowingDirection";
	public static final String kpathToSetStoreNotificationKeyStatus = "buttonhook://setStoreNotificationKey";
	public static final String kpathToUpdateFieldByUser = "buttonhook://updateFieldByUser";
	public static final String kpathToGetWireTypeData = "buttonhook://getwireType";
	public static final String kpathToSetWireTypeData = "buttonhook://setWireType";
	public static final String kpathToSetProgramEnabled = "buttonhook://setProgramEnabled";
	public static final String kpathToSetProgramOnOffData = "buttonhook://zoneSetProgramOnOffData";
	public static final String kpathToRefreshZoneData = "buttonhook://refreshZoneData";
	public static final String kpathToAddZone = "buttonhook://addZone";
	public static final String kpathToSetZoneOperation = "buttonhook://setZoneOperation";
	public static final String kpathToSetSmartMow = "buttonhook://zoneSetSmartMowData";
	public static final String kpathToRequestExternalBaseData = "buttonhook://pageRequestExternalBaseData";
	public static final String kpathToSetExternalBaseData = "buttonhook://pageSetExternalBaseData";
	

	
	/**
	 * Every `kpath` constant above begins with exactly this text.
	 */
	public static final String klinkPattern = "buttonhook://";
	/**
	 * Product capability definition
	 */
	public static final String kFeatureSupportMowingDirection = "SetMowingDirection";
	/**
	 * These capability names are plain identifiers, not `buttonhook` URLs, and their styles differ
	 * (`SetMowingDirection` versus `supportFor...`), so each must be matched by its exact text.
	 */
	public static final String kFeatureOperationDataRetrieval = "supportForOperationDataRetrieval";
	public static final String kFeatureSupportBriefStatus = "supportForWelcomeScreen";
	public static final String kFeatureServicescreens = "supportServicescreens";
	public static final String kFeatureSupportUserFeedback = "supportUserFeedback";
	/**
	 * new api definition
	 */
	public static final String kNewApi= "newAPI";
	/**
	 * A two-letter ISO 639 code, the same form that `ZoneListActivity` passes to `new
	 * Locale(...)`.
	 */
	public static final String kDefaultLanguageCode = "en";
	/**
	 * Embedded java script function
	 */
	public static final String kSendBriefStatusDataStringFormat = kMobileAccess + "WelcomeScreenInfo(%s)";
	/**
	 * This holds no placeholders or parentheses, only the function path, so the caller must append
	 * the argument list itself.
	 */
	public static final String kResponseOperationDataRetrieved = kMobileAccess + "setOperationData";
	/**
	 * Both `%d` slots need integer arguments, or `String.format` throws
	 * `IllegalFormatConversionException`. The error text lands inside single quotes, so it must
	 * not contain an unescaped quote. Worked example: `(0, 2, "")` gives
	 * `MobileAccess.setMowingDirectionDisplay({status:0,mowingDirectionIndex:2,error:''});`.
	 */
	public static final String kSetMowingDirectionDisplayFormat = kMobileAccess + "setMowingDirectionDisplay({status:%d,mowingDirectionIndex:%d,error:'%s'});";
	/**
	 * This has the same argument order and quoting as the display format above, but calls
	 * `setMowingDirectionStatus`.
	 */
	public static final String setMowingDirectionStatusFormat = kMobileAccess + "setMowingDirectionStatus({status:%d,mowingDirectionIndex:%d,error:'%s'});";
	/**
	 * Wire-type counterpart of the mowing-direction formats, with the index under the key
	 * `wireIndex`. For example, `(1, 0, "x")` gives `{status:1,wireIndex:0,error:'x'}`.
	 */
	public static final String setWireTypeStatusFormat = kMobileAccess + "setWireTypeStatus({status:%d,wireIndex:%d,error:'%s'});";
	public static final String kSetWireTypeDisplayFormat = kMobileAccess + "setWireTypeDisplay({status:%d,wireIndex:%d,error:'%s'});";
	/**
	 * `%b` prints `"true"` or `"false"` for a `Boolean`, `"false"` for `null`, and `"true"` for
	 * any other non-null object, giving, for example,
	 * `MobileAccess.mainboardSerialNumberSaved(true)`.
	 */
	public static final String kNotifyRobotSNSavedFormat = kMobileAccess + "mainboardSerialNumberSaved(%b)";
	/**
	 * The prefix is written out rather than taken from `kMobileAccess`, with the same result.
	 * `resultSet` is unquoted, so it must be a JavaScript literal such as `[1,2]`. `sn` and
	 * `error` are quoted strings, and `robotVersion` takes an integer.
	 */
	public static final String bitTestResponseFormat = "MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});";
	/**
	 * The `%s` argument is unquoted and must be valid JavaScript, for example an object or number
	 * literal.
	 */
	public static final String kClearAcknowledgedRequest = kMobileAccess + "clearAcknowledgedRequest(%s);";
	/**
	 * Unlike most formats here, the single argument is wrapped in quotes, so the page receives it
	 * as a string.
	 */
	public static final String kDisplayConnectingSpinnerFormat = kMobileAccess + "displayConnectingUI('%s')";
	/**
	 * Embedded java script variables
	 */

	public static final String kJavaScriptTrue = "true";
	/**
	 * These match the text that `%b` and JavaScript produce for booleans, so values can be
	 * compared as strings.
	 */
	public static final String kJavaScriptFalse = "false";

	/**
	 * Switch states are passed as the lowercase words `on` and `off`, not as booleans.
	 */
	public static final String kJavaScriptOn ="on";
	public static final String kJavaScriptOff = "off";
	/**
	 * A string, not a number, so it must be compared with `equals` against text such as `"1"`.
	 */
	public static final String kExpectOne = "1";

}
