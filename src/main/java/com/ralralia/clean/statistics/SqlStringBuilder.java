/*
 * Chainable wrapper over StringBuilder that assembles SQL text for CountDb. String parts get a
 * leading space, numbers are appended bare, appendDelit adds a comma and appendQuate wraps text in
 * double quotes.
 */
package com.ralralia.clean.statistics;

public class SqlStringBuilder {

    private StringBuilder sb = new StringBuilder();

    public SqlStringBuilder append(int v) {
        sb.append(v);
        return this;
    }

    public SqlStringBuilder append(long v) {
        sb.append(v);
        return this;
    }

    /**
     * The leading space keeps words apart, e.g. append("values(").append("NULL,") gives " values(
     * NULL,".
     */
    public SqlStringBuilder append(String v) {
        sb.append(" ");
        sb.append(v);
        return this;
    }

    public SqlStringBuilder appendDelit() {
        sb.append(",");
        return this;
    }

    /**
     * Doubling turns a"b into "a""b"; a null value becomes the quoted text "null", because
     * StringBuilder appends a null String as the word null.
     */
    public SqlStringBuilder appendQuate(String v) {
        sb.append(" \"");
        // double embedded quotes so the value cannot end the quoted literal
        sb.append(v == null ? null : v.replace("\"", "\"\""));
        sb.append("\"");
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }

}
