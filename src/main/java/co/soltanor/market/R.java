package co.soltanor.market;

public final class R {
}
