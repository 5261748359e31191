package com.dordeno.telepad.connection;

/**
 * A server or device shown in the finder lists: its name and its address.
 * Two entries are the same device when their addresses match.
 */
public class DeviceEntry {

    private final String name;
    private final String address;

    public DeviceEntry(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Host to open a socket to
     */
    public String getHost() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceEntry && address.equals(((DeviceEntry) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return name + "\n" + address;
    }
}
