/*
 * Key template pairing a type URL with an output prefix type; toString prints both.
 */
package unnamed;

public final class TypedKeyTemplate extends KeyTemplateBase {
    public final String typeUrl;
    public final OutputPrefixType outputPrefixType;

    public TypedKeyTemplate(String typeUrl, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean hasOutputPrefix() {
        // Every prefix type except RAW counts as having an output prefix.
        return outputPrefixType != OutputPrefixType.RAW;
    }

    @Override
    public final String toString() {
        String name = this.outputPrefixType.name;
        return StringUtils.concatAll("(typeUrl=", this.typeUrl, ", outputPrefixType=", name, ")");
    }
}
