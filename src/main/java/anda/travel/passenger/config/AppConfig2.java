package anda.travel.passenger.config;

/**
 * 与 AppConfig 是同一个配置类（AppConfig 继承它）；注入 AppConfig2 时给出 AppConfig 的单例
 */
public abstract class AppConfig2 {
}
