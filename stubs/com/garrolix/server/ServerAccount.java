package com.garrolix.server;

/** An account of the server replacement: real state, kept in ApiServer.accounts. */
public final class ServerAccount {
    public long id;
    public String name;
    public String password;
    public String token;
    public String avatar;
    public boolean anonymous;
    /** Only a test's own call makes an account VIP. */
    public boolean vip;
    public int score;
}
