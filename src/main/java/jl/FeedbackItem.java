package jl;

/** The server's answer to a report on a provider. */
public class FeedbackItem {
    public String status;
}
