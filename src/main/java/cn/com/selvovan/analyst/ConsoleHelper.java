package cn.com.selvovan.analyst;

/**
 * 主界面底部控制台辅助类（MainActivity只声明了该字段）。
 */
class ConsoleHelper {
}
