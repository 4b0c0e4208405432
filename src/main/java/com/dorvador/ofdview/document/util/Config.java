/*
 * Holds viewer settings: log level and logger choice, temp directory, product name, licence file
 * and code, and signature path and version. The settings are filled through setters or the grouped
 * license(), log() and signature() calls. data() exports a subset as nested ordered maps, and
 * copyTo() pushes values into another Config.
 */
package com.dorvador.ofdview.document.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OFDView的基本配置
 */
public class Config {

    /**
     * 日志输出等级
     */
    public enum LogLevel {

        DEBUG, INFO, WARN, ERROR, FATAL;

        /**
         * 获取日志等级,无法识别时返回DEBUG
         */
        public static LogLevel of(String name) {
            // Null and unknown names fall back to DEBUG rather than throwing, as valueOf would.
            if (name == null) {
                return DEBUG;
            }
            LogLevel result;
            // Upper-casing makes matching case-insensitive. For example, "warn" matches WARN.
            name = name.toUpperCase();
            for (LogLevel item : LogLevel.values()) {
                if (item.toString().equals(name)) {
                    result = item;
                    return result;
                }
            }
            return DEBUG;
        }

        /**
         * to string
         */
        public static String toString(LogLevel level) {
            // A null level gives "DEBUG". In data(), an unset logLevel is therefore exported as
            // DEBUG.
            if (level == null) {
                return "DEBUG";
            }
            String result = "DEGUB";
            switch (level) {
                case DEBUG:
                    result = "DEBUG";
                    break;
                case INFO:
                    result = "INFO";
                    break;
                case WARN:
                    result = "WARN";
                    break;
                case ERROR:
                    result = "ERROR";
                    break;
                case FATAL:
                    result = "FATAL";
                    break;
            }
            return result;
        }

    }


    /**
     * 日志输出等级,默认DEBUG等级
     */
    private LogLevel logLevel;

    /**
     * <h3>UseDefaultLogger</h3>
     * 是否使用默认日志
     */
    private boolean UseDefaultLogger;

    /**
     * <h3>TempDir</h3>
     * 临时文件目录
     */
    private String TempDir;

    /**
     * <h3>ProductName</h3>
     * 产品名称
     */
    private String ProductName;

    /**
     * <h3>Dat</h3>
     * DAT 完整文件路径
     */
    private String LicFile;

    /**
     * <h3>LicCode</h3>
     * 用途码信息
     */
    private String LicCode;

    /**
     * <h3>OesPath</h3>
     * 签章路径
     */
    private String oesPath;

    /**
     * <h3>OesVersion</h3>
     * 公章版本号
     */
    private String oesVersion;


    /**
     * 复制到Config
     */
    public void copyTo(Config config) {
        // Copies six fields; TempDir and LicCode are not copied, so the target keeps its own
        // values for those two.
        config.setLogLevel(this.logLevel);
        config.setUseDefaultLogger(this.UseDefaultLogger);
        config.setProductName(this.ProductName);
        config.setLicFile(this.LicFile);
        config.setOesPath(this.oesPath);
        config.setOesVersion(this.oesVersion);
    }

    /**
     * 配置集合
     */
    public Map<String, ?> data() {
        // LinkedHashMap keeps insertion order, so the result is {Config: {LogLevel,
        // UseDefaultLogger, TempDir}, License: {ProductName, LicCode}} in that order. LicFile and
        // the signature fields are not included.
        Map data = new LinkedHashMap<>(),
                Config = new LinkedHashMap<>(),
                License = new LinkedHashMap<>();
        // Goes through the static toString so that a null level is exported as "DEBUG".
        Config.put("LogLevel", LogLevel.toString(logLevel));
        Config.put("UseDefaultLogger", UseDefaultLogger);
        Config.put("TempDir", TempDir);
        data.put("Config", Config);

        License.put("ProductName", ProductName);
        License.put("LicCode", LicCode);
        data.put("License", License);
        return data;
    }

    /**
     * License
     *
     * @param tempDir     临时文件夹
     * @param productName 产品名称
     * @param licCode     用途码
     */
    public void license(String tempDir, String productName, String licCode) {
        // Groups the three licence-related setters so they are set in one call.
        setProductName(productName);
        setLicCode(licCode);
        setTempDir(tempDir);
    }

    /**
     * Log
     *
     * @param level         日志级别
     * @param defaultLogger 是否使用默认日志
     */
    public void log(LogLevel level, boolean defaultLogger) {
        // Sets the log level and the default-logger flag together.
        setLogLevel(level);
        setUseDefaultLogger(defaultLogger);
    }

    /**
     * 设置用途码
     */
    public void setLicCode(String licCode) {
        LicCode = licCode;
    }

    /**
     * 设置DAT文件
     */
    public void setLicFile(String licFile) {
        LicFile = licFile;
    }

    /**
     * 设置日志级别
     */
    public void setLogLevel(LogLevel level) {
        this.logLevel = level;
    }

    public void setOesPath(String oesPath) {
        this.oesPath = oesPath;
    }

    public void setOesVersion(String oesVersion) {
        this.oesVersion = oesVersion;
    }

    /**
     * 设置产品名称
     */
    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * 设置临时文件夹
     */
    public void setTempDir(String tempDir) {
        TempDir = tempDir;
    }

    /**
     * 设置使用日志是否使用默认日志
     */
    public void setUseDefaultLogger(boolean useDefaultLogger) {
        UseDefaultLogger = useDefaultLogger;
    }

    /**
     * 数字签章信息
     */
    public void signature(String path, String version) {
        // Stores the signature path and version used by copyTo(); data() does not export them.
        setOesPath(path);
        setOesVersion(version);
    }

}
