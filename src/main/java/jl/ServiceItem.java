package jl;

/** One of the other services the server lists: its name and icon address. */
public class ServiceItem {
    public String name;
    public String image;
}
