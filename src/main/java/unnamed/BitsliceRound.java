/*
 * Runs a fixed boolean circuit over the fields of a BitsliceState, held by reference from
 * construction, as one straight-line sequence of bitwise AND, AND-NOT, OR and XOR assignments with
 * no branches or loops. Because every operator acts bit by bit, bit k of each new value depends
 * only on bit k of the fields it reads, so every bit position is an independent lane. Fields serve
 * both as scratch registers, overwritten without regard to their old contents, and as
 * accumulators, updated by XORing a new term into what they held. Later steps read both kinds, so
 * the statement order is part of the circuit's meaning.
 */
package unnamed;

/**
 * One fixed round of a bitsliced boolean circuit that updates the shared state in place.
 * The byte array arguments are not read or written.
 */
final class BitsliceRound implements BitwiseOperation {

    /**
     * The only data the round touches. It is the very object the constructor received, so updates
     * are visible to any other holder of that BitsliceState, and two rounds built on one state
     * share all fields.
     */
    private final BitsliceState state;

    /**
     * Stores the reference without copying. A null argument is accepted here and surfaces only as
     * a NullPointerException at the first field access inside process.
     */
    BitsliceRound(BitsliceState state) {
        this.state = state;
    }

    /**
     * Applies the whole circuit once per call. A second call transforms the already updated fields
     * again, so the result depends on how many times it has run. Reordering, merging or dropping
     * statements changes which value a reused field holds when it is read, and so alters the
     * outcome.
     */
    @Override
    public final void process(byte[] input, byte[] output) {
        // Starts from the incoming slice67 rather than a fresh value and clears each lane set in
        // slice34. For example, slice67=1 with slice34=1 gives 0, while slice67=1 with slice34=0
        // stays 1.
        state.slice67 = state.slice67 & ~state.slice34;
        state.slice67 = state.slice139 ^ state.slice67;
        state.slice67 = state.slice105 | state.slice67;
        state.slice67 = state.slice69 ^ state.slice67;
        // Folds the four-step slice67 result into the prior slice64. This slice64 value is read
        // only by the next update of slice45 before slice64 is rebuilt from scratch.
        state.slice64 = state.slice67 ^ state.slice64;
        state.slice45 = state.slice64 ^ state.slice45;
        // A second chain, built the same way from the incoming slice114 and ending in XORs into
        // slice96 and then slice43. It shares only the slice34 input with the slice67 chain above.
        state.slice114 = state.slice2 | state.slice114;
        state.slice114 = state.slice94 ^ state.slice114;
        state.slice114 = state.slice114 | state.slice34;
        state.slice114 = state.slice152 ^ state.slice114;
        state.slice96 = state.slice114 ^ state.slice96;
        state.slice96 = state.slice10 & state.slice96;
        state.slice96 = state.slice141 ^ state.slice96;
        state.slice43 = state.slice96 ^ state.slice43;
        // slice78 is combined with slice116 and folded into slice30. From the next step on,
        // slice78 is reused for slice30 AND slice0, so these three assignments must keep their
        // order.
        state.slice78 = state.slice116 ^ state.slice78;
        state.slice30 = state.slice78 ^ state.slice30;
        state.slice78 = state.slice30 & state.slice0;
        // From here to the slice121 update, slice30, slice0, slice62, slice54 and slice38 drive
        // most steps. slice116, slice96, slice141, slice114, slice152, slice94 and slice64 are
        // overwritten as intermediate terms without regard to their prior contents.
        state.slice116 = state.slice62 & ~state.slice78;
        state.slice96 = state.slice62 & state.slice78;
        // Duplicates the value just stored in slice96 so that slice141 can be masked by slice54
        // independently. The two copies then evolve separately.
        state.slice141 = state.slice62 & state.slice78;
        state.slice141 = state.slice54 & ~state.slice141;
        state.slice114 = state.slice54 & state.slice78;
        // Because slice78 equals slice30 AND slice0 here, this reduces to slice0 AND NOT slice30.
        // With slice0=1 and slice30=1 the result is 0; with slice0=1 and slice30=0 it is 1.
        state.slice152 = state.slice0 & ~state.slice78;
        // slice62 AND NOT slice152 is written into four fields, each shaped differently
        // afterwards. slice152 itself is overwritten last, because the earlier copies still need
        // its old value.
        state.slice94 = state.slice62 & ~state.slice152;
        state.slice64 = state.slice62 & ~state.slice152;
        state.slice64 = state.slice30 ^ state.slice64;
        state.slice67 = state.slice62 & ~state.slice152;
        state.slice67 = state.slice78 ^ state.slice67;
        state.slice67 = state.slice67 | state.slice54;
        state.slice152 = state.slice62 & ~state.slice152;
        // slice69 is built as a scratch term from slice30, slice160, slice163 and slice38. It is
        // consumed by slice139 below and then rebuilt.
        state.slice69 = state.slice30 | state.slice160;
        state.slice69 = state.slice163 ^ state.slice69;
        state.slice69 = state.slice69 ^ state.slice38;
        // The slice139 chain gates a term with slice38, clears lanes where slice6 is set, and XORs
        // in the slice69 value from the previous three steps, so that value must already be
        // computed.
        state.slice139 = state.slice108 & ~state.slice30;
        state.slice139 = state.slice139 & state.slice38;
        state.slice139 = state.slice163 ^ state.slice139;
        state.slice139 = state.slice139 & ~state.slice6;
        state.slice139 = state.slice69 ^ state.slice139;
        // slice69 restarts here; its previous value was consumed by the slice139 step just above.
        state.slice69 = state.slice160 & ~state.slice30;
        state.slice69 = state.slice59 ^ state.slice69;
        state.slice69 = state.slice69 & state.slice38;
        // slice97 holds slice30 OR slice0 until slice116 has absorbed it, after which the field is
        // reused.
        state.slice97 = state.slice30 | state.slice0;
        // slice62 AND NOT slice97, XORed back with slice97, equals slice97 OR slice62. For
        // example, slice97=0 and slice62=1 gives 1 then 1, and slice97=1 gives 0 then 1.
        state.slice87 = state.slice62 & ~state.slice97;
        state.slice87 = state.slice97 ^ state.slice87;
        state.slice87 = state.slice54 & ~state.slice87;
        state.slice111 = state.slice62 & state.slice97;
        state.slice111 = state.slice30 ^ state.slice111;
        state.slice114 = state.slice111 ^ state.slice114;
        state.slice114 = state.slice38 | state.slice114;
        state.slice111 = state.slice54 & state.slice111;
        state.slice162 = state.slice97 | state.slice54;
        // slice116 takes in slice97 first, and only then is slice97 reused for slice116 XOR
        // slice54. Swapping these two lines would feed the new value back into slice116.
        state.slice116 = state.slice97 ^ state.slice116;
        state.slice97 = state.slice116 ^ state.slice54;
        // slice18 starts as slice30 AND NOT slice0. It feeds several later terms before being
        // rewritten as a product with slice62.
        state.slice18 = state.slice30 & ~state.slice0;
        state.slice152 = state.slice18 ^ state.slice152;
        state.slice152 = state.slice152 & ~state.slice54;
        state.slice152 = state.slice153 ^ state.slice152;
        state.slice130 = state.slice18 ^ state.slice62;
        state.slice111 = state.slice130 ^ state.slice111;
        state.slice130 = state.slice18 & ~state.slice54;
        state.slice130 = state.slice116 ^ state.slice130;
        state.slice130 = state.slice38 | state.slice130;
        state.slice96 = state.slice18 ^ state.slice96;
        state.slice116 = state.slice62 & state.slice18;
        state.slice116 = state.slice78 ^ state.slice116;
        state.slice116 = state.slice54 & ~state.slice116;
        state.slice116 = state.slice96 ^ state.slice116;
        // After the slice38 mask, XORing in slice97, which holds slice116 XOR slice54 from above,
        // completes slice116. slice97 is then free to be reused.
        state.slice116 = state.slice116 & ~state.slice38;
        state.slice116 = state.slice97 ^ state.slice116;
        state.slice18 = state.slice62 & state.slice18;
        // slice97 now holds slice30 XOR slice0, its third distinct value in this section. The
        // steps below see only this value until slice97 is next written.
        state.slice97 = state.slice30 ^ state.slice0;
        state.slice18 = state.slice97 ^ state.slice18;
        state.slice67 = state.slice18 ^ state.slice67;
        state.slice67 = state.slice67 & ~state.slice38;
        state.slice96 = state.slice62 & state.slice97;
        state.slice96 = state.slice78 ^ state.slice96;
        state.slice99 = state.slice62 & ~state.slice97;
        state.slice99 = state.slice78 ^ state.slice99;
        // These two steps compute slice60 AND slice30 indirectly. With slice60=1 and slice30=1 the
        // first gives 0 and the XOR restores 1; with slice60=1 and slice30=0 the first gives 1 and
        // the XOR cancels it to 0.
        state.slice78 = state.slice60 & ~state.slice30;
        state.slice78 = state.slice60 ^ state.slice78;
        state.slice78 = state.slice78 & state.slice38;
        // XOR with slice30, mask by NOT slice6, then XOR with slice30 again acts as a per-lane
        // selector. Where slice6 is 0 the two XORs cancel and the previous slice78 survives; where
        // slice6 is 1 the masked term is 0, so the result is slice30.
        state.slice78 = state.slice30 ^ state.slice78;
        state.slice78 = state.slice78 & ~state.slice6;
        state.slice78 = state.slice30 ^ state.slice78;
        // The selected value is inverted and gated by slice14, leaving slice78 set only where
        // slice14 is 1 and the selector gave 0. It stays untouched until it is combined with
        // slice94 much later.
        state.slice78 = state.slice14 & ~state.slice78;
        // slice147 = slice0 AND NOT slice30, the same function slice152 briefly held above. It is
        // recomputed because slice152 has since been overwritten.
        state.slice147 = state.slice0 & ~state.slice30;
        // slice62 AND slice147 is formed once into slice144 and twice into slice99, and each copy
        // is combined with different terms. Neither slice62 nor slice147 changes in between, so
        // all copies hold the same starting value.
        state.slice144 = state.slice62 & state.slice147;
        state.slice66 = state.slice54 & ~state.slice144;
        state.slice66 = state.slice64 ^ state.slice66;
        state.slice66 = state.slice38 | state.slice66;
        state.slice66 = state.slice111 ^ state.slice66;
        state.slice144 = state.slice54 & state.slice144;
        state.slice144 = state.slice99 ^ state.slice144;
        state.slice99 = state.slice62 & state.slice147;
        state.slice99 = state.slice97 ^ state.slice99;
        state.slice141 = state.slice99 ^ state.slice141;
        state.slice141 = state.slice38 | state.slice141;
        state.slice99 = state.slice62 & state.slice147;
        state.slice99 = state.slice147 ^ state.slice99;
        state.slice99 = state.slice54 & state.slice99;
        // slice99 takes in slice18, so the slice130 step below merges the slice38-forced term with
        // this completed value.
        state.slice99 = state.slice18 ^ state.slice99;
        state.slice130 = state.slice99 ^ state.slice130;
        // Gating by slice46 and XORing with slice66 selects per lane: slice66 alone where
        // slice46=0, and slice66 XOR the gated term where slice46=1. The result is folded into
        // slice121.
        state.slice130 = state.slice46 & state.slice130;
        state.slice130 = state.slice66 ^ state.slice130;
        // slice121 is accumulated here and never written again in this method. Many later steps,
        // including the slice29 and slice51 sub-circuits, read it as a mask.
        state.slice121 = state.slice130 ^ state.slice121;
        // slice161 accumulates by OR, so its set bits stay set. slice76 is updated by AND NOT, so
        // lanes set in slice121 are cleared from it.
        state.slice161 = state.slice121 | state.slice161;
        state.slice76 = state.slice76 & ~state.slice121;
        // slice130 is reused to hold slice121 OR slice157. This value is later XORed with a
        // slice136 term rather than discarded.
        state.slice130 = state.slice121 | state.slice157;
        // slice66 is rebuilt from slice54 AND slice147 through several masks and folded into
        // slice9. slice9 then drives the next sub-circuit together with slice134, slice115 and
        // slice89.
        state.slice66 = state.slice54 & state.slice147;
        state.slice66 = state.slice153 ^ state.slice66;
        state.slice66 = state.slice66 & ~state.slice38;
        state.slice66 = state.slice144 ^ state.slice66;
        state.slice66 = state.slice46 & ~state.slice66;
        state.slice66 = state.slice116 ^ state.slice66;
        state.slice9 = state.slice66 ^ state.slice9;
        // slice9 is split by slice134 into two parts, slice9 AND slice134 and slice9 AND NOT
        // slice134, which never share a set bit. Each part is then refined with slice115 and
        // slice89.
        state.slice66 = state.slice9 & state.slice134;
        state.slice116 = state.slice66 & ~state.slice115;
        state.slice144 = state.slice66 & ~state.slice115;
        // slice137 absorbs slice9 AND slice134 before slice66 is overwritten with the
        // complementary part, so this XOR must come first.
        state.slice137 = state.slice66 ^ state.slice137;
        state.slice66 = state.slice9 & ~state.slice134;
        // Masking and XORing back with the same slice66 yields slice66 AND slice115. slice66=1
        // with slice115=1 gives 0 after the mask and 1 after the XOR; slice66=1 with slice115=0
        // gives 1 and then 0.
        state.slice153 = state.slice66 & ~state.slice115;
        state.slice153 = state.slice66 ^ state.slice153;
        // slice99 = slice66 XOR slice115 feeds two products with slice89 that split it into lanes
        // where slice89 is 0 and where it is 1.
        state.slice99 = state.slice66 ^ state.slice115;
        state.slice18 = state.slice89 & ~state.slice99;
        state.slice97 = state.slice89 & state.slice99;
        state.slice97 = state.slice137 ^ state.slice97;
        state.slice66 = state.slice66 & state.slice89;
        state.slice66 = state.slice153 ^ state.slice66;
        // slice153 is reused for slice134 XOR slice9; its earlier value has just been folded into
        // slice66.
        state.slice153 = state.slice134 ^ state.slice9;
        state.slice137 = state.slice153 & ~state.slice89;
        // slice151 accumulates the XOR term and then controls the next two products with slice89.
        state.slice151 = state.slice153 ^ state.slice151;
        state.slice111 = state.slice89 & state.slice151;
        state.slice64 = state.slice89 & ~state.slice151;
        state.slice64 = state.slice9 ^ state.slice64;
        // slice74 AND NOT slice9 reduces to slice134 AND NOT slice9, because the mask cancels the
        // OR with slice9. slice134=1 with slice9=1 gives 0; slice134=1 with slice9=0 gives 1.
        state.slice74 = state.slice134 | state.slice9;
        state.slice124 = state.slice74 & ~state.slice9;
        state.slice143 = state.slice89 | state.slice124;
        state.slice143 = state.slice99 ^ state.slice143;
        // slice164 is folded with slice124 before slice124 is replaced by a product with slice89
        // that reads the new slice164, so these two lines must keep their order.
        state.slice164 = state.slice124 ^ state.slice164;
        state.slice124 = state.slice164 & state.slice89;
        state.slice124 = state.slice9 ^ state.slice124;
        state.slice164 = state.slice164 & state.slice89;
        // slice116 takes in slice74 and is then XORed into slice164, which was just reduced to its
        // slice89 part. slice116 is rebuilt from slice9 right after.
        state.slice116 = state.slice74 ^ state.slice116;
        state.slice164 = state.slice116 ^ state.slice164;
        state.slice86 = state.slice74 ^ state.slice86;
        state.slice86 = state.slice86 & ~state.slice89;
        // A fresh slice116 is built from slice9, slice115, slice134, slice89 and slice151. It
        // stays unchanged until slice111 is completed under the slice96 mask.
        state.slice116 = state.slice9 & ~state.slice115;
        state.slice116 = state.slice134 ^ state.slice116;
        state.slice116 = state.slice116 & ~state.slice89;
        state.slice116 = state.slice151 ^ state.slice116;
        // slice151 is recycled as slice134 AND NOT slice9 once its accumulated value has been used
        // by slice116.
        state.slice151 = state.slice134 & ~state.slice9;
        state.slice144 = state.slice151 ^ state.slice144;
        state.slice18 = state.slice144 ^ state.slice18;
        // slice144, built from this slice151 part, is folded into both slice111 and slice137
        // before the slice57 sub-circuit overwrites it.
        state.slice144 = state.slice151 & ~state.slice115;
        state.slice144 = state.slice74 ^ state.slice144;
        state.slice111 = state.slice144 ^ state.slice111;
        state.slice137 = state.slice144 ^ state.slice137;
        state.slice151 = state.slice151 & ~state.slice115;
        state.slice151 = state.slice9 ^ state.slice151;
        // slice158 accumulates this term. It is ORed with slice96 and folded again further on.
        state.slice158 = state.slice151 ^ state.slice158;
        // slice151 ends this sub-circuit as slice153 XOR (slice89 OR (slice9 XOR slice115)). It is
        // kept unchanged until the slice96 mask step completes slice64.
        state.slice151 = state.slice9 ^ state.slice115;
        state.slice151 = state.slice89 | state.slice151;
        state.slice151 = state.slice153 ^ state.slice151;
        // slice94, set earlier as slice62 AND NOT slice152, is completed here with slice147,
        // slice54 and slice96 and folded into slice67.
        state.slice94 = state.slice147 ^ state.slice94;
        state.slice94 = state.slice54 & state.slice94;
        state.slice94 = state.slice96 ^ state.slice94;
        state.slice67 = state.slice94 ^ state.slice67;
        // XOR with slice126, mask by NOT slice38, XOR with slice126 again selects per lane:
        // slice30 where slice38=0, and slice126 where slice38=1. For example, slice126=1,
        // slice30=0 and slice38=1 give 1, then 0, then 1.
        state.slice94 = state.slice126 ^ state.slice30;
        state.slice94 = state.slice94 & ~state.slice38;
        state.slice94 = state.slice126 ^ state.slice94;
        // ORing with slice6 forces each lane with slice6 set to 1.
        state.slice94 = state.slice6 | state.slice94;
        // slice126 is reused as slice60 AND NOT slice30. It feeds slice65 and the slice96 chain
        // and is replaced inside the slice57 sub-circuit.
        state.slice126 = state.slice60 & ~state.slice30;
        state.slice65 = state.slice126 ^ state.slice65;
        state.slice65 = state.slice6 | state.slice65;
        // slice96 is rebuilt through a slice38 gate, a slice163 XOR, a slice6 OR, a slice126 XOR
        // and a slice14 gate, followed by XORs with slice139 and slice33. The result is the main
        // control input of the steps that follow.
        state.slice96 = state.slice126 & state.slice38;
        state.slice96 = state.slice163 ^ state.slice96;
        state.slice96 = state.slice6 | state.slice96;
        state.slice96 = state.slice126 ^ state.slice96;
        state.slice96 = state.slice14 & state.slice96;
        state.slice96 = state.slice139 ^ state.slice96;
        state.slice96 = state.slice96 ^ state.slice33;
        // slice164 is cleared where slice96 is set and combined with slice137. This completes the
        // value later masked by slice63.
        state.slice164 = state.slice164 & ~state.slice96;
        state.slice164 = state.slice137 ^ state.slice164;
        // slice139 must read slice137 before slice137 is XORed with slice57 in the next step.
        // After that, slice137 is folded into slice13.
        state.slice137 = state.slice96 & ~state.slice41;
        state.slice139 = state.slice57 & state.slice137;
        state.slice137 = state.slice137 ^ state.slice57;
        state.slice13 = state.slice137 ^ state.slice13;
        state.slice158 = state.slice158 | state.slice96;
        // slice137 is reused as slice41 OR slice96 and read by several products with slice57 and
        // slice3 below.
        state.slice137 = state.slice41 | state.slice96;
        state.slice126 = state.slice57 & ~state.slice137;
        state.slice126 = state.slice96 ^ state.slice126;
        state.slice126 = state.slice126 & state.slice3;
        state.slice163 = state.slice57 & state.slice137;
        state.slice147 = state.slice57 & ~state.slice137;
        state.slice153 = state.slice3 & ~state.slice147;
        state.slice153 = state.slice128 ^ state.slice153;
        // With slice137 equal to slice41 OR slice96, removing slice96 leaves slice41 AND NOT
        // slice96. For example, slice41=1 and slice96=0 gives 1.
        state.slice128 = state.slice137 & ~state.slice96;
        state.slice144 = state.slice137 ^ state.slice57;
        state.slice74 = state.slice3 | state.slice144;
        state.slice131 = state.slice137 ^ state.slice131;
        state.slice126 = state.slice131 ^ state.slice126;
        // slice131's accumulated value has just been consumed by slice126, so the field is reused
        // as slice96 AND slice41.
        state.slice131 = state.slice96 & state.slice41;
        state.slice99 = state.slice3 | state.slice131;
        state.slice100 = state.slice131 ^ state.slice57;
        state.slice100 = state.slice100 ^ state.slice3;
        // slice96 AND NOT (slice96 AND slice41) equals slice96 AND NOT slice41. slice96=1 with
        // slice41=1 gives 0; slice96=1 with slice41=0 gives 1.
        state.slice138 = state.slice96 & ~state.slice131;
        state.slice139 = state.slice138 ^ state.slice139;
        state.slice72 = state.slice138 ^ state.slice72;
        state.slice72 = state.slice3 | state.slice72;
        state.slice72 = state.slice57 ^ state.slice72;
        state.slice150 = state.slice138 ^ state.slice150;
        // slice138 is reused after its value was folded into slice139, slice72 and slice150.
        state.slice138 = state.slice3 & ~state.slice150;
        // slice106 = slice41 XOR slice96 feeds two slice57 AND slice106 products, which are taken
        // before slice106 itself is overwritten from slice57 AND NOT slice106.
        state.slice106 = state.slice41 ^ state.slice96;
        state.slice163 = state.slice106 ^ state.slice163;
        state.slice163 = state.slice3 | state.slice163;
        state.slice155 = state.slice57 & state.slice106;
        state.slice155 = state.slice131 ^ state.slice155;
        state.slice155 = state.slice155 & ~state.slice3;
        state.slice155 = state.slice150 ^ state.slice155;
        state.slice150 = state.slice57 & state.slice106;
        state.slice150 = state.slice128 ^ state.slice150;
        state.slice150 = state.slice3 & ~state.slice150;
        state.slice106 = state.slice57 & ~state.slice106;
        state.slice106 = state.slice137 ^ state.slice106;
        state.slice106 = state.slice3 | state.slice106;
        state.slice106 = state.slice147 ^ state.slice106;
        // slice79 accumulates slice96 and then carries it into slice163 and slice127.
        state.slice79 = state.slice96 ^ state.slice79;
        state.slice163 = state.slice79 ^ state.slice163;
        state.slice127 = state.slice79 ^ state.slice127;
        // Several values from the slice9 sub-circuit are now finished by combining them with
        // slice96 and XORing in a partner term. For example, slice64 becomes slice151 XOR (slice64
        // AND NOT slice96).
        state.slice124 = state.slice96 | state.slice124;
        state.slice124 = state.slice66 ^ state.slice124;
        // slice66's old value was consumed by slice124 just before this overwrite.
        state.slice66 = state.slice3 & ~state.slice96;
        state.slice66 = state.slice139 ^ state.slice66;
        state.slice18 = state.slice18 & ~state.slice96;
        state.slice18 = state.slice97 ^ state.slice18;
        state.slice64 = state.slice64 & ~state.slice96;
        state.slice64 = state.slice151 ^ state.slice64;
        // slice57 AND NOT slice96, XORed back with slice96, gives slice96 OR slice57. For example,
        // slice96=0 and slice57=1 gives 1 then 1.
        state.slice151 = state.slice57 & ~state.slice96;
        state.slice151 = state.slice96 ^ state.slice151;
        state.slice150 = state.slice151 ^ state.slice150;
        state.slice151 = state.slice3 | state.slice151;
        state.slice111 = state.slice111 & ~state.slice96;
        state.slice111 = state.slice116 ^ state.slice111;
        state.slice86 = state.slice96 | state.slice86;
        state.slice86 = state.slice143 ^ state.slice86;
        // A short section drawn from slice30, slice38 and slice6 builds slice143, slice59,
        // slice71, slice75 and slice108 for later use.
        state.slice143 = state.slice75 & ~state.slice30;
        state.slice143 = state.slice59 ^ state.slice143;
        // slice59 is overwritten after its incoming value fed slice143. The OR with slice6 below
        // forces lanes with slice6=1 to 1.
        state.slice59 = state.slice143 & state.slice38;
        state.slice71 = state.slice143 ^ state.slice71;
        state.slice143 = state.slice108 & ~state.slice30;
        state.slice143 = state.slice160 ^ state.slice143;
        state.slice59 = state.slice143 ^ state.slice59;
        state.slice59 = state.slice6 | state.slice59;
        // slice75 starts from its own value on entry to process, so the result depends on what the
        // state held before this call.
        state.slice75 = state.slice75 & ~state.slice30;
        state.slice75 = state.slice108 ^ state.slice75;
        state.slice75 = state.slice75 & state.slice38;
        // slice160 is reused as slice30 XOR slice62 once its earlier value has served slice69 and
        // slice143.
        state.slice160 = state.slice30 ^ state.slice62;
        state.slice162 = state.slice160 ^ state.slice162;
        state.slice141 = state.slice162 ^ state.slice141;
        state.slice87 = state.slice160 ^ state.slice87;
        state.slice114 = state.slice87 ^ state.slice114;
        // Gating by slice46 and XORing with slice67 selects per lane between slice67 alone
        // (slice46=0) and slice67 XOR the inverted term (slice46=1). The result accumulates into
        // slice11.
        state.slice114 = state.slice46 & ~state.slice114;
        state.slice114 = state.slice67 ^ state.slice114;
        state.slice11 = state.slice114 ^ state.slice11;
        // slice30 OR slice60 is recomputed in several places because the field holding it is
        // reused right after each time.
        state.slice114 = state.slice30 | state.slice60;
        state.slice114 = state.slice92 ^ state.slice114;
        state.slice69 = state.slice114 ^ state.slice69;
        state.slice75 = state.slice114 ^ state.slice75;
        // slice59 is completed here. It stays unchanged until slice65 reads it, after which it is
        // overwritten in the slice51 section.
        state.slice59 = state.slice75 ^ state.slice59;
        state.slice75 = state.slice30 | state.slice60;
        state.slice75 = state.slice22 ^ state.slice75;
        state.slice75 = state.slice75 & ~state.slice38;
        state.slice75 = state.slice6 | state.slice75;
        state.slice75 = state.slice69 ^ state.slice75;
        state.slice75 = state.slice14 & ~state.slice75;
        // slice69 is rebuilt and combined with slice94 and with slice78, the slice14-gated term
        // set aside earlier. The result is folded into slice29.
        state.slice69 = state.slice30 | state.slice108;
        state.slice69 = state.slice38 & state.slice69;
        state.slice69 = state.slice143 ^ state.slice69;
        state.slice94 = state.slice69 ^ state.slice94;
        state.slice78 = state.slice94 ^ state.slice78;
        state.slice29 = state.slice78 ^ state.slice29;
        // slice78 is reused as slice45 XOR slice29 after its earlier value was absorbed into
        // slice29.
        state.slice78 = state.slice45 ^ state.slice29;
        // slice95, slice113, slice145 and slice107 are each updated from their incoming values
        // with slice29. slice95 and slice145 are then split by slice121.
        state.slice95 = state.slice29 | state.slice95;
        state.slice95 = state.slice73 ^ state.slice95;
        // Both halves come from the same slice95: the first keeps lanes with slice121=0, the
        // second inverts slice95 in lanes with slice121=1. The first must read slice95 before the
        // second overwrites it.
        state.slice73 = state.slice95 & ~state.slice121;
        state.slice95 = state.slice121 & ~state.slice95;
        state.slice113 = state.slice113 & ~state.slice29;
        state.slice113 = state.slice110 ^ state.slice113;
        state.slice73 = state.slice113 ^ state.slice73;
        // slice34 and slice149 accumulate the two results. slice34 thus changes after the opening
        // chain of this method used it, and later reads of slice34 see the new value.
        state.slice34 = state.slice73 ^ state.slice34;
        state.slice95 = state.slice113 ^ state.slice95;
        state.slice149 = state.slice95 ^ state.slice149;
        // Same splitting as for slice95, applied to slice145 with the result in slice85.
        state.slice145 = state.slice145 & ~state.slice29;
        state.slice145 = state.slice85 ^ state.slice145;
        state.slice85 = state.slice145 & ~state.slice121;
        state.slice145 = state.slice121 & ~state.slice145;
        // slice95 is recycled as slice45 AND NOT slice29, and slice113 and slice73 take its
        // slice37-masked copies, used once slice53 is available.
        state.slice95 = state.slice45 & ~state.slice29;
        state.slice113 = state.slice95 & ~state.slice37;
        state.slice73 = state.slice95 & ~state.slice37;
        // slice110 = slice45 AND slice29, and slice94 = slice29 AND NOT slice110, which equals
        // slice29 AND NOT slice45. These two are complementary parts of slice29.
        state.slice110 = state.slice45 & state.slice29;
        state.slice94 = state.slice29 & ~state.slice110;
        state.slice69 = state.slice37 | state.slice94;
        // (slice29 OR slice45) AND NOT slice29 equals slice45 AND NOT slice29, the same value as
        // slice95 above. For example, slice29=0 and slice45=1 gives 1 and 1.
        state.slice143 = state.slice29 | state.slice45;
        state.slice143 = state.slice143 & ~state.slice29;
        state.slice107 = state.slice29 | state.slice107;
        state.slice107 = state.slice120 ^ state.slice107;
        state.slice85 = state.slice107 ^ state.slice85;
        // slice62 and slice52 accumulate the two slice121-split results built from slice107.
        state.slice62 = state.slice85 ^ state.slice62;
        state.slice145 = state.slice107 ^ state.slice145;
        state.slice52 = state.slice145 ^ state.slice52;
        // slice145 is reused as slice29 AND NOT slice45 once its accumulated value has reached
        // slice52.
        state.slice145 = state.slice29 & ~state.slice45;
        // slice122 accumulates slice30 and passes it to slice68, which is shaped with slice38,
        // slice152, slice46 and slice141 and folded into slice61. slice61 then drives the next
        // sub-circuit with slice15, slice31, slice23, slice7 and slice39.
        state.slice122 = state.slice30 ^ state.slice122;
        state.slice68 = state.slice122 ^ state.slice68;
        state.slice68 = state.slice68 & ~state.slice38;
        state.slice68 = state.slice152 ^ state.slice68;
        // Gating with slice46 and XORing with slice141 selects per lane between slice141 and
        // slice141 XOR the term.
        state.slice68 = state.slice46 & state.slice68;
        state.slice68 = state.slice141 ^ state.slice68;
        state.slice61 = state.slice68 ^ state.slice61;
        state.slice68 = state.slice31 | state.slice61;
        // slice15 AND NOT slice61 is stored twice, and slice15 AND slice61 several times below,
        // because each copy is modified differently. Neither slice15 nor slice61 is written in
        // this section.
        state.slice141 = state.slice15 & ~state.slice61;
        state.slice152 = state.slice15 & ~state.slice61;
        state.slice122 = state.slice15 & state.slice61;
        state.slice122 = state.slice31 & ~state.slice122;
        state.slice133 = state.slice61 ^ state.slice133;
        // slice107 = slice61 AND NOT slice23 feeds slice85, slice120 and slice92 before being
        // rebuilt from slice15 AND slice61.
        state.slice107 = state.slice61 & ~state.slice23;
        state.slice85 = state.slice15 & state.slice107;
        // slice61 AND NOT (slice61 AND NOT slice23) reduces to slice61 AND slice23. slice61=1 with
        // slice23=1 gives 1; slice61=1 with slice23=0 gives 0.
        state.slice120 = state.slice61 & ~state.slice107;
        state.slice114 = state.slice31 & ~state.slice120;
        state.slice92 = state.slice15 & ~state.slice107;
        state.slice92 = state.slice107 ^ state.slice92;
        state.slice67 = state.slice61 & state.slice23;
        // slice87 carries slice67 XOR slice15 into slice68 before being restricted to slice31
        // lanes, so slice68 reads the unmasked value.
        state.slice87 = state.slice67 ^ state.slice15;
        state.slice68 = state.slice87 ^ state.slice68;
        state.slice87 = state.slice87 & state.slice31;
        state.slice160 = state.slice15 & state.slice61;
        state.slice162 = state.slice15 & ~state.slice61;
        state.slice162 = state.slice162 & state.slice31;
        state.slice162 = state.slice140 ^ state.slice162;
        // Terms in this section are gated by slice7 through AND and merged with slice39 through OR
        // or AND NOT.
        state.slice162 = state.slice7 & ~state.slice162;
        state.slice140 = state.slice15 & ~state.slice61;
        state.slice140 = state.slice107 ^ state.slice140;
        state.slice107 = state.slice15 & state.slice61;
        state.slice107 = state.slice67 ^ state.slice107;
        state.slice116 = state.slice107 & state.slice31;
        state.slice97 = state.slice107 & ~state.slice31;
        state.slice97 = state.slice107 ^ state.slice97;
        state.slice97 = state.slice7 & state.slice97;
        // ORing with slice39 forces lanes with slice39=1 to 1. slice97 then stays unchanged until
        // slice139 is XORed into it and the result reaches slice32.
        state.slice97 = state.slice39 | state.slice97;
        state.slice107 = state.slice15 & state.slice61;
        state.slice139 = state.slice15 & ~state.slice61;
        state.slice139 = state.slice67 ^ state.slice139;
        state.slice139 = state.slice139 & state.slice31;
        state.slice139 = state.slice133 ^ state.slice139;
        state.slice139 = state.slice7 & state.slice139;
        // slice133 becomes slice23 XOR slice61 after its accumulated value was used in slice139.
        state.slice133 = state.slice23 ^ state.slice61;
        state.slice107 = state.slice133 ^ state.slice107;
        state.slice107 = state.slice107 & ~state.slice31;
        state.slice107 = state.slice140 ^ state.slice107;
        state.slice67 = state.slice15 & ~state.slice133;
        state.slice67 = state.slice67 & state.slice31;
        state.slice141 = state.slice133 ^ state.slice141;
        state.slice116 = state.slice141 ^ state.slice116;
        state.slice116 = state.slice7 & state.slice116;
        state.slice116 = state.slice68 ^ state.slice116;
        state.slice87 = state.slice133 ^ state.slice87;
        state.slice136 = state.slice87 ^ state.slice136;
        // slice87 is reused as slice61 AND NOT slice110 after its value went into slice136. It is
        // not touched again until the slice53 section combines it with slice95.
        state.slice87 = state.slice61 & ~state.slice110;
        // slice133 is overwritten again, this time as slice23 AND NOT slice61.
        state.slice133 = state.slice23 & ~state.slice61;
        state.slice68 = state.slice31 & ~state.slice133;
        state.slice68 = state.slice140 ^ state.slice68;
        state.slice68 = state.slice7 & state.slice68;
        state.slice152 = state.slice133 ^ state.slice152;
        state.slice140 = state.slice31 & ~state.slice152;
        state.slice140 = state.slice120 ^ state.slice140;
        state.slice68 = state.slice140 ^ state.slice68;
        // Clearing lanes with slice39=1 and then XORing with slice116 selects per lane: slice116
        // alone where slice39 is set, and slice116 XOR slice68 where it is clear. The result
        // accumulates into slice50.
        state.slice68 = state.slice68 & ~state.slice39;
        state.slice68 = state.slice116 ^ state.slice68;
        state.slice50 = state.slice68 ^ state.slice50;
        state.slice152 = state.slice31 & ~state.slice152;
        state.slice152 = state.slice92 ^ state.slice152;
        state.slice162 = state.slice152 ^ state.slice162;
        // slice152 = slice133 OR slice61 is XORed into both slice160 and slice85.
        state.slice152 = state.slice133 | state.slice61;
        state.slice160 = state.slice152 ^ state.slice160;
        state.slice122 = state.slice160 ^ state.slice122;
        state.slice122 = state.slice7 & state.slice122;
        state.slice122 = state.slice114 ^ state.slice122;
        state.slice122 = state.slice122 | state.slice39;
        state.slice122 = state.slice136 ^ state.slice122;
        // slice122 takes slice28 in as a final XOR without changing slice28. slice122 later masks
        // slice60 and pairs with slice6.
        state.slice122 = state.slice122 ^ state.slice28;
        state.slice85 = state.slice152 ^ state.slice85;
        state.slice67 = state.slice85 ^ state.slice67;
        state.slice139 = state.slice67 ^ state.slice139;
        state.slice139 = state.slice139 & ~state.slice39;
        state.slice139 = state.slice162 ^ state.slice139;
        // slice54, an input of the first sub-circuit, is updated here, and later reads see the new
        // value.
        state.slice54 = state.slice139 ^ state.slice54;
        state.slice139 = state.slice15 & state.slice133;
        state.slice139 = state.slice133 ^ state.slice139;
        state.slice139 = state.slice7 & ~state.slice139;
        state.slice139 = state.slice107 ^ state.slice139;
        state.slice97 = state.slice139 ^ state.slice97;
        state.slice32 = state.slice97 ^ state.slice32;
        // slice108 starts from its value on entry, is masked by NOT slice30, and is completed with
        // slice60, slice38, slice6 and slice71.
        state.slice108 = state.slice108 & ~state.slice30;
        state.slice108 = state.slice60 ^ state.slice108;
        state.slice108 = state.slice108 & state.slice38;
        state.slice108 = state.slice6 | state.slice108;
        state.slice108 = state.slice71 ^ state.slice108;
        state.slice75 = state.slice108 ^ state.slice75;
        // slice55 accumulates the slice75 result. It then clears lanes from slice48 and inverts
        // slice91 within slice55 lanes.
        state.slice55 = state.slice75 ^ state.slice55;
        state.slice48 = state.slice48 & ~state.slice55;
        state.slice91 = state.slice55 & ~state.slice91;
        state.slice75 = state.slice30 | state.slice60;
        state.slice75 = state.slice38 & ~state.slice75;
        state.slice65 = state.slice75 ^ state.slice65;
        state.slice65 = state.slice14 & state.slice65;
        state.slice65 = state.slice59 ^ state.slice65;
        // slice51 accumulates the slice65 result and is XORed into slice142. slice51, slice5,
        // slice27 and slice121 then drive the next sub-circuit.
        state.slice51 = state.slice65 ^ state.slice51;
        state.slice142 = state.slice51 ^ state.slice142;
        // slice65 first holds slice5 OR slice51. slice59 becomes slice27 OR slice5 OR slice51 OR
        // slice121, and slice65 is widened by slice27 alone.
        state.slice65 = state.slice5 | state.slice51;
        state.slice59 = state.slice27 | state.slice65;
        state.slice59 = state.slice121 | state.slice59;
        state.slice65 = state.slice27 | state.slice65;
        // slice75 = slice51 AND NOT slice5 is the base of several products with NOT slice27 and
        // NOT slice121.
        state.slice75 = state.slice51 & ~state.slice5;
        state.slice108 = state.slice75 & ~state.slice27;
        state.slice71 = state.slice75 & ~state.slice121;
        state.slice97 = state.slice75 ^ state.slice27;
        state.slice97 = state.slice97 ^ state.slice121;
        // slice51 AND NOT (slice51 AND NOT slice5) reduces to slice51 AND slice5. Check with
        // slice51=1 and slice5=0: the inner term is 1, so the result is 0.
        state.slice139 = state.slice51 & ~state.slice75;
        state.slice107 = state.slice121 | state.slice139;
        state.slice107 = state.slice51 ^ state.slice107;
        state.slice133 = state.slice139 ^ state.slice27;
        state.slice133 = state.slice133 & ~state.slice121;
        state.slice133 = state.slice157 ^ state.slice133;
        state.slice65 = state.slice139 ^ state.slice65;
        state.slice65 = state.slice65 & ~state.slice121;
        state.slice65 = state.slice51 ^ state.slice65;
        // slice139 takes slice75 AND NOT slice27, the same value slice108 holds at this point,
        // after its previous value went into slice65.
        state.slice139 = state.slice75 & ~state.slice27;
        // slice157 is reused after its earlier value was consumed by slice133, and slice76
        // accumulates slice27 OR slice75.
        state.slice157 = state.slice27 | state.slice75;
        state.slice76 = state.slice157 ^ state.slice76;
        state.slice157 = state.slice51 & ~state.slice27;
        state.slice162 = state.slice51 & state.slice5;
        // slice67 = slice5 XOR slice51. Its product with NOT slice27 is taken twice because
        // slice85 is overwritten in between.
        state.slice67 = state.slice5 ^ state.slice51;
        state.slice85 = state.slice67 & ~state.slice27;
        state.slice85 = state.slice162 ^ state.slice85;
        state.slice161 = state.slice85 ^ state.slice161;
        state.slice85 = state.slice67 & ~state.slice27;
        state.slice85 = state.slice75 ^ state.slice85;
        state.slice157 = state.slice67 ^ state.slice157;
        state.slice157 = state.slice121 | state.slice157;
        // slice75 is redefined as slice5 AND NOT slice51. Every later read of slice75 in this
        // section sees this new value.
        state.slice75 = state.slice5 & ~state.slice51;
        // slice27 OR slice75 is formed twice because slice162 is reused between the two uses.
        state.slice162 = state.slice27 | state.slice75;
        state.slice162 = state.slice67 ^ state.slice162;
        state.slice157 = state.slice162 ^ state.slice157;
        state.slice162 = state.slice27 | state.slice75;
        state.slice162 = state.slice5 ^ state.slice162;
        state.slice152 = state.slice121 | state.slice162;
        state.slice71 = state.slice162 ^ state.slice71;
        // slice162 = slice75 OR slice51 is masked by NOT slice27 three separate times, each copy
        // XORed with a different term. slice136 is overwritten each time after passing its value
        // on.
        state.slice162 = state.slice75 | state.slice51;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice130 = state.slice136 ^ state.slice130;
        state.slice59 = state.slice136 ^ state.slice59;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice136 = state.slice51 ^ state.slice136;
        state.slice152 = state.slice136 ^ state.slice152;
        state.slice136 = state.slice162 & ~state.slice27;
        state.slice136 = state.slice67 ^ state.slice136;
        state.slice136 = state.slice121 | state.slice136;
        state.slice139 = state.slice162 ^ state.slice139;
        state.slice136 = state.slice139 ^ state.slice136;
        state.slice139 = state.slice75 & ~state.slice27;
        state.slice139 = state.slice67 ^ state.slice139;
        state.slice139 = state.slice121 | state.slice139;
        state.slice139 = state.slice142 ^ state.slice139;
        // slice108 is completed with slice75 and slice121. It is read again when slice65 is
        // finished under the slice35 mask.
        state.slice108 = state.slice75 ^ state.slice108;
        state.slice108 = state.slice108 ^ state.slice121;
        // A new chain starts from the incoming slice1, slice25 and slice80, with slice17, slice33,
        // slice63 and slice103 as inputs. Its result accumulates into slice12, which then controls
        // the next sub-circuit.
        state.slice1 = state.slice17 & ~state.slice1;
        state.slice25 = state.slice1 & ~state.slice25;
        state.slice25 = state.slice33 & ~state.slice25;
        state.slice80 = state.slice25 ^ state.slice80;
        state.slice80 = state.slice80 | state.slice63;
        state.slice80 = state.slice103 ^ state.slice80;
        state.slice12 = state.slice80 ^ state.slice12;
        // slice12 now splits slice4, slice20, slice101, slice104, slice112, slice129 and slice146
        // into its lanes, while slice36 and slice28 mask or force the results.
        state.slice80 = state.slice12 & ~state.slice101;
        state.slice80 = state.slice80 & ~state.slice36;
        state.slice103 = state.slice12 & state.slice4;
        state.slice103 = state.slice20 ^ state.slice103;
        state.slice25 = state.slice4 ^ state.slice12;
        // slice112 XOR (slice12 AND NOT slice112) equals slice12 OR slice112. For example,
        // slice12=1 and slice112=0 gives 1 then 1.
        state.slice33 = state.slice12 & ~state.slice112;
        state.slice33 = state.slice112 ^ state.slice33;
        state.slice33 = state.slice33 | state.slice36;
        // slice12 AND slice4 is the same product slice103 started from, combined here with slice70
        // instead of slice20.
        state.slice1 = state.slice12 & state.slice4;
        state.slice1 = state.slice70 ^ state.slice1;
        // The slice70 term is ORed with slice36 twice. One copy goes into slice17 with slice25;
        // the other goes into slice70 itself with slice1, and slice28 is then ORed in.
        state.slice70 = state.slice12 & ~state.slice146;
        state.slice70 = state.slice112 ^ state.slice70;
        state.slice17 = state.slice70 | state.slice36;
        state.slice17 = state.slice25 ^ state.slice17;
        state.slice70 = state.slice70 | state.slice36;
        state.slice70 = state.slice1 ^ state.slice70;
        state.slice70 = state.slice28 | state.slice70;
        state.slice1 = state.slice12 & ~state.slice20;
        state.slice1 = state.slice98 ^ state.slice1;
        state.slice33 = state.slice1 ^ state.slice33;
        // slice104 reads its own incoming value under the slice12 mask.
        state.slice104 = state.slice12 & state.slice104;
        state.slice104 = state.slice36 | state.slice104;
        state.slice1 = state.slice12 & ~state.slice4;
        state.slice1 = state.slice146 ^ state.slice1;
        state.slice104 = state.slice1 ^ state.slice104;
        state.slice70 = state.slice104 ^ state.slice70;
        // slice129 is inverted within slice12 lanes from its incoming value, XORed with slice101,
        // and the result is XORed into slice80.
        state.slice129 = state.slice12 & ~state.slice129;
        state.slice129 = state.slice101 ^ state.slice129;
        state.slice80 = state.slice129 ^ state.slice80;
        state.slice129 = state.slice12 & ~state.slice146;
        state.slice129 = state.slice129 & ~state.slice36;
        state.slice129 = state.slice103 ^ state.slice129;
        state.slice129 = state.slice129 & ~state.slice28;
        state.slice129 = state.slice17 ^ state.slice129;
        // slice146 is overwritten only after the earlier products that read it, so those steps
        // must precede this one.
        state.slice146 = state.slice12 & state.slice146;
        state.slice146 = state.slice112 ^ state.slice146;
        state.slice77 = state.slice146 ^ state.slice77;
        state.slice77 = state.slice28 | state.slice77;
        state.slice77 = state.slice33 ^ state.slice77;
        // Lanes with slice58=0 get slice70 alone, and lanes with slice58=1 get slice70 XOR NOT
        // slice77. The result accumulates into slice63.
        state.slice33 = state.slice58 & ~state.slice77;
        state.slice33 = state.slice70 ^ state.slice33;
        state.slice63 = state.slice33 ^ state.slice63;
        // slice63 and slice31 now act as inputs together with slice39, slice55, slice47 and
        // slice89, while slice33, slice101, slice98 and other fields are reused for their
        // products.
        state.slice33 = state.slice31 & ~state.slice63;
        state.slice112 = state.slice39 & ~state.slice33;
        state.slice17 = state.slice33 ^ state.slice39;
        state.slice17 = state.slice17 & ~state.slice55;
        // slice33 XOR (slice39 AND slice33 AND NOT slice55) clears slice33 in lanes with slice39=1
        // and slice55=0 and keeps it elsewhere.
        state.slice103 = state.slice39 & state.slice33;
        state.slice103 = state.slice103 & ~state.slice55;
        state.slice103 = state.slice33 ^ state.slice103;
        // Because slice33 is slice31 AND NOT slice63 here, slice31 AND NOT slice33 reduces to
        // slice31 AND slice63.
        state.slice101 = state.slice31 & ~state.slice33;
        // slice101 XOR (slice39 AND NOT slice101) equals slice101 OR slice39.
        state.slice104 = state.slice39 & ~state.slice101;
        state.slice104 = state.slice101 ^ state.slice104;
        state.slice101 = state.slice39 & ~state.slice101;
        state.slice101 = state.slice55 | state.slice101;
        state.slice1 = state.slice39 & ~state.slice33;
        // slice98 = slice63 XOR slice31 is read by several products with slice39 before being
        // overwritten by its own slice39 product.
        state.slice98 = state.slice63 ^ state.slice31;
        state.slice25 = state.slice39 & state.slice98;
        state.slice25 = state.slice33 ^ state.slice25;
        state.slice142 = state.slice39 & state.slice98;
        state.slice67 = state.slice98 ^ state.slice39;
        state.slice67 = state.slice67 & ~state.slice55;
        state.slice112 = state.slice98 ^ state.slice112;
        state.slice101 = state.slice112 ^ state.slice101;
        // slice98 is replaced by a product that reads its previous value. slice48 then takes it in
        // and is masked by slice47.
        state.slice98 = state.slice39 & ~state.slice98;
        state.slice98 = state.slice33 ^ state.slice98;
        state.slice48 = state.slice98 ^ state.slice48;
        state.slice48 = state.slice47 & ~state.slice48;
        // slice98 is rebuilt a third time, starting from slice63 AND slice31.
        state.slice98 = state.slice63 & state.slice31;
        state.slice98 = state.slice39 & state.slice98;
        state.slice98 = state.slice31 ^ state.slice98;
        state.slice98 = state.slice55 | state.slice98;
        // slice33 takes a new value here, which the next XOR reads.
        state.slice33 = state.slice39 & ~state.slice63;
        state.slice98 = state.slice33 ^ state.slice98;
        // slice124, left by the slice96 section, is completed under the slice63 mask and
        // accumulated into slice12, which thus changes after serving as a control above.
        state.slice124 = state.slice63 & ~state.slice124;
        state.slice124 = state.slice64 ^ state.slice124;
        state.slice12 = state.slice124 ^ state.slice12;
        // slice164 is cleared where slice63 is set, combined with slice86, and accumulated into
        // slice30. From here on, steps that read slice30 see the updated field.
        state.slice164 = state.slice164 & ~state.slice63;
        state.slice164 = state.slice86 ^ state.slice164;
        state.slice30 = state.slice164 ^ state.slice30;
        // slice164 is reused as slice63 OR slice31 after being folded into slice30, and slice118
        // accumulates it.
        state.slice164 = state.slice63 | state.slice31;
        state.slice118 = state.slice164 ^ state.slice118;
        state.slice124 = state.slice55 & ~state.slice118;
        state.slice124 = state.slice104 ^ state.slice124;
        state.slice124 = state.slice47 & ~state.slice124;
        // slice118 is widened by slice55 only after slice124 read it, so slice124 sees the
        // narrower value.
        state.slice118 = state.slice55 | state.slice118;
        state.slice64 = state.slice55 & ~state.slice164;
        state.slice64 = state.slice112 ^ state.slice64;
        state.slice64 = state.slice47 & state.slice64;
        // slice112 is reused as slice39 AND slice63 once slice64 has read its earlier value.
        state.slice112 = state.slice39 & state.slice63;
        // slice111, last set in the slice96 section, is completed with slice63 and slice86 and
        // accumulated into slice26, which then pairs with slice34 and slice50.
        state.slice111 = state.slice63 & ~state.slice111;
        state.slice111 = state.slice86 ^ state.slice111;
        state.slice26 = state.slice111 ^ state.slice26;
        // slice111 is replaced by slice50 AND slice26 only after its value has gone into slice26.
        state.slice111 = state.slice50 & state.slice26;
        state.slice86 = state.slice34 ^ state.slice26;
        state.slice33 = state.slice34 & state.slice26;
        state.slice162 = state.slice34 & ~state.slice26;
        // slice26 OR (slice34 AND NOT slice26) equals slice26 OR slice34, the same value slice92
        // takes two steps later. For example, slice26=0 and slice34=1 gives 1 in both.
        state.slice114 = state.slice26 | state.slice162;
        state.slice160 = state.slice26 & ~state.slice34;
        state.slice92 = state.slice26 | state.slice34;
        // slice39 AND NOT slice63, XORed back with slice63, gives slice63 OR slice39.
        state.slice68 = state.slice39 & ~state.slice63;
        state.slice68 = state.slice63 ^ state.slice68;
        state.slice116 = state.slice68 & ~state.slice55;
        // slice158, accumulated earlier, is masked by slice63 and combined with slice18 before
        // reaching slice40.
        state.slice158 = state.slice63 & state.slice158;
        state.slice158 = state.slice18 ^ state.slice158;
        state.slice40 = state.slice158 ^ state.slice40;
        // slice123 accumulates slice63 and is XORed into both slice91 and slice67.
        state.slice123 = state.slice63 ^ state.slice123;
        state.slice91 = state.slice123 ^ state.slice91;
        state.slice67 = state.slice123 ^ state.slice67;
        state.slice67 = state.slice47 & state.slice67;
        state.slice67 = state.slice91 ^ state.slice67;
        // slice91 is overwritten as slice63 AND NOT slice31 after its accumulated value was
        // consumed by slice67.
        state.slice91 = state.slice63 & ~state.slice31;
        state.slice142 = state.slice91 ^ state.slice142;
        state.slice17 = state.slice142 ^ state.slice17;
        state.slice48 = state.slice17 ^ state.slice48;
        state.slice125 = state.slice91 ^ state.slice125;
        state.slice125 = state.slice125 & ~state.slice55;
        state.slice125 = state.slice25 ^ state.slice125;
        state.slice125 = state.slice47 & state.slice125;
        state.slice125 = state.slice103 ^ state.slice125;
        // ORing with slice89 forces lanes with slice89=1, while the AND NOT slice89 steps below
        // clear them.
        state.slice125 = state.slice89 | state.slice125;
        state.slice112 = state.slice91 ^ state.slice112;
        state.slice112 = state.slice47 & ~state.slice112;
        state.slice112 = state.slice101 ^ state.slice112;
        state.slice125 = state.slice112 ^ state.slice125;
        state.slice8 = state.slice125 ^ state.slice8;
        // slice91 XOR (slice39 AND slice91) equals slice91 AND NOT slice39.
        state.slice125 = state.slice39 & state.slice91;
        state.slice125 = state.slice91 ^ state.slice125;
        state.slice125 = state.slice125 & ~state.slice55;
        state.slice125 = state.slice164 ^ state.slice125;
        state.slice124 = state.slice125 ^ state.slice124;
        // slice124 is cleared where slice89 is set, XORed with slice48, and then XORed with
        // slice58, which itself stays unchanged.
        state.slice124 = state.slice124 & ~state.slice89;
        state.slice124 = state.slice48 ^ state.slice124;
        state.slice124 = state.slice124 ^ state.slice58;
        // slice1, slice116 and slice64 collect terms here. slice64's value is read again when
        // slice118 is completed under NOT slice89.
        state.slice1 = state.slice91 ^ state.slice1;
        state.slice116 = state.slice1 ^ state.slice116;
        state.slice64 = state.slice116 ^ state.slice64;
        // slice91 is widened by slice31 and reused both for slice116 through a slice39 XOR and for
        // slice118 through a slice39 AND.
        state.slice91 = state.slice31 | state.slice91;
        state.slice116 = state.slice91 ^ state.slice39;
        state.slice116 = state.slice116 & ~state.slice55;
        state.slice116 = state.slice68 ^ state.slice116;
        state.slice116 = state.slice47 & ~state.slice116;
        state.slice116 = state.slice98 ^ state.slice116;
        state.slice116 = state.slice89 | state.slice116;
        state.slice116 = state.slice67 ^ state.slice116;
        // slice60 accumulates the slice116 result, and the next steps derive several combinations
        // of the updated slice60 and slice30.
        state.slice60 = state.slice116 ^ state.slice60;
        // (slice30 OR slice60) XOR slice60 equals slice30 AND NOT slice60. For example, slice30=1
        // and slice60=0 gives 1.
        state.slice116 = state.slice30 | state.slice60;
        state.slice116 = state.slice60 ^ state.slice116;
        // slice60 AND NOT slice30 is written to slice67, slice68 and slice48, each later combined
        // with a different term.
        state.slice67 = state.slice60 & ~state.slice30;
        // slice98 is reused after its last value was read by slice116. slice122, completed in the
        // slice61 section, masks slice60 here.
        state.slice98 = state.slice60 & ~state.slice122;
        state.slice68 = state.slice60 & ~state.slice30;
        state.slice1 = state.slice30 | state.slice60;
        state.slice48 = state.slice60 & ~state.slice30;
        // slice91 continues from its widened value. A slice39 product and a slice164 XOR feed
        // slice118, then a slice55 OR and a slice104 XOR give the other term.
        state.slice91 = state.slice39 & state.slice91;
        state.slice91 = state.slice164 ^ state.slice91;
        state.slice118 = state.slice91 ^ state.slice118;
        state.slice118 = state.slice47 & state.slice118;
        state.slice91 = state.slice55 | state.slice91;
        state.slice91 = state.slice104 ^ state.slice91;
        state.slice118 = state.slice91 ^ state.slice118;
        state.slice118 = state.slice118 & ~state.slice89;
        state.slice118 = state.slice64 ^ state.slice118;
        state.slice10 = state.slice118 ^ state.slice10;
        // slice77, left from the slice12 section, is cleared where slice58 is set, XORed with
        // slice70 and accumulated into slice53. slice53 then drives the next sub-circuit with
        // slice29, slice45, slice37, slice61 and slice7.
        state.slice77 = state.slice77 & ~state.slice58;
        state.slice77 = state.slice70 ^ state.slice77;
        state.slice53 = state.slice77 ^ state.slice53;
        // slice77 is reused for slice29 XOR slice53 after passing its value to slice53.
        state.slice77 = state.slice29 ^ state.slice53;
        state.slice77 = state.slice77 & ~state.slice37;
        // slice110 and slice145 from the slice29 section are combined with slice53. Most products
        // here are then masked by slice37 and gated by slice61.
        state.slice70 = state.slice53 & state.slice110;
        state.slice70 = state.slice70 & ~state.slice37;
        state.slice118 = state.slice53 & state.slice145;
        state.slice118 = state.slice78 ^ state.slice118;
        state.slice118 = state.slice118 & ~state.slice37;
        // slice53 AND slice78, XORed back with slice78, equals slice78 AND NOT slice53.
        state.slice64 = state.slice53 & state.slice78;
        state.slice64 = state.slice78 ^ state.slice64;
        state.slice91 = state.slice53 & ~state.slice29;
        state.slice91 = state.slice91 & state.slice37;
        // slice53 AND NOT slice45 is computed twice because slice104 is reused in between after
        // feeding slice113.
        state.slice104 = state.slice53 & ~state.slice45;
        state.slice113 = state.slice104 ^ state.slice113;
        state.slice113 = state.slice61 & state.slice113;
        state.slice104 = state.slice53 & ~state.slice45;
        state.slice104 = state.slice94 ^ state.slice104;
        state.slice118 = state.slice104 ^ state.slice118;
        state.slice113 = state.slice118 ^ state.slice113;
        // ORing with slice7 forces lanes with slice7=1. slice113 is then completed with slice104
        // and accumulated into slice2.
        state.slice113 = state.slice113 | state.slice7;
        state.slice118 = state.slice95 ^ state.slice53;
        state.slice118 = state.slice118 ^ state.slice37;
        state.slice104 = state.slice53 & ~state.slice29;
        // slice29 XOR (slice53 AND NOT slice29) equals slice29 OR slice53.
        state.slice104 = state.slice29 ^ state.slice104;
        state.slice164 = state.slice104 & ~state.slice37;
        state.slice164 = state.slice78 ^ state.slice164;
        state.slice104 = state.slice37 | state.slice104;
        state.slice104 = state.slice53 ^ state.slice104;
        state.slice104 = state.slice61 & state.slice104;
        state.slice104 = state.slice164 ^ state.slice104;
        state.slice113 = state.slice104 ^ state.slice113;
        // slice2 accumulates this result and is then split by slice149, slice160 and slice10.
        state.slice2 = state.slice113 ^ state.slice2;
        // slice2 AND NOT slice149 goes into three fields because each is reused differently.
        // XORing the third copy with slice2 gives slice2 AND slice149.
        state.slice113 = state.slice2 & ~state.slice149;
        state.slice104 = state.slice2 & ~state.slice149;
        // slice162 here still holds slice34 AND NOT slice26 from the slice26 products.
        state.slice164 = state.slice162 & state.slice2;
        state.slice164 = state.slice10 | state.slice164;
        state.slice125 = state.slice2 & ~state.slice149;
        state.slice125 = state.slice2 ^ state.slice125;
        state.slice112 = state.slice86 & ~state.slice2;
        state.slice101 = state.slice2 & ~state.slice160;
        state.slice101 = state.slice101 & ~state.slice10;
        // slice53 AND NOT slice29 is taken again into slice103, because the earlier copies in
        // slice91 and slice104 have been overwritten.
        state.slice103 = state.slice53 & ~state.slice29;
        state.slice103 = state.slice110 ^ state.slice103;
        state.slice73 = state.slice103 ^ state.slice73;
        state.slice73 = state.slice61 & state.slice73;
        state.slice103 = state.slice53 & state.slice110;
        state.slice103 = state.slice78 ^ state.slice103;
        state.slice25 = state.slice53 & state.slice45;
        state.slice91 = state.slice25 ^ state.slice91;
        state.slice91 = state.slice61 & state.slice91;
        state.slice91 = state.slice70 ^ state.slice91;
        // ORing with slice7 forces lanes with slice7=1. slice91 is later combined with slice87 and
        // accumulated into slice4.
        state.slice91 = state.slice7 | state.slice91;
        state.slice25 = state.slice37 | state.slice25;
        state.slice25 = state.slice64 ^ state.slice25;
        state.slice73 = state.slice25 ^ state.slice73;
        // slice95 still holds slice45 AND NOT slice29. It is masked by slice53, XORed with
        // slice29, and combined with slice69 under the slice61 mask.
        state.slice95 = state.slice53 & state.slice95;
        state.slice95 = state.slice29 ^ state.slice95;
        state.slice69 = state.slice95 ^ state.slice69;
        state.slice69 = state.slice61 & ~state.slice69;
        // slice145 accumulates slice53 and is read again by the slice118 chain below.
        state.slice145 = state.slice145 ^ state.slice53;
        state.slice95 = state.slice53 & ~state.slice110;
        state.slice95 = state.slice143 ^ state.slice95;
        state.slice95 = state.slice37 & ~state.slice95;
        state.slice95 = state.slice103 ^ state.slice95;
        state.slice87 = state.slice95 ^ state.slice87;
        state.slice91 = state.slice87 ^ state.slice91;
        // slice4 accumulates slice91 and, with slice26 and slice50, drives many products in which
        // slice50 acts as a gate.
        state.slice4 = state.slice91 ^ state.slice4;
        state.slice91 = state.slice12 & state.slice4;
        state.slice87 = state.slice4 & state.slice26;
        state.slice95 = state.slice50 & state.slice87;
        state.slice111 = state.slice87 ^ state.slice111;
        state.slice143 = state.slice4 & ~state.slice26;
        // slice4 AND NOT (slice4 AND NOT slice26) equals slice4 AND slice26, the same value as
        // slice87.
        state.slice25 = state.slice4 & ~state.slice143;
        state.slice64 = state.slice50 & ~state.slice25;
        state.slice70 = state.slice50 & ~state.slice143;
        // slice50 AND slice143 is copied into slice17, slice142, slice123 and slice158, each later
        // XORed with a different term. slice143 is overwritten only after these copies.
        state.slice17 = state.slice50 & state.slice143;
        state.slice142 = state.slice50 & state.slice143;
        state.slice123 = state.slice50 & state.slice143;
        state.slice123 = state.slice26 ^ state.slice123;
        state.slice95 = state.slice143 ^ state.slice95;
        state.slice158 = state.slice50 & state.slice143;
        state.slice143 = state.slice50 & ~state.slice143;
        state.slice143 = state.slice26 ^ state.slice143;
        state.slice18 = state.slice50 & ~state.slice4;
        state.slice18 = state.slice4 ^ state.slice18;
        // slice140 = slice26 XOR slice4 is used by several gated products below.
        state.slice140 = state.slice26 ^ state.slice4;
        state.slice70 = state.slice140 ^ state.slice70;
        state.slice120 = state.slice50 & ~state.slice140;
        state.slice120 = state.slice87 ^ state.slice120;
        state.slice87 = state.slice50 & state.slice140;
        state.slice87 = state.slice25 ^ state.slice87;
        state.slice25 = state.slice26 | state.slice4;
        state.slice158 = state.slice25 ^ state.slice158;
        state.slice64 = state.slice25 ^ state.slice64;
        state.slice141 = state.slice50 & ~state.slice4;
        state.slice141 = state.slice140 ^ state.slice141;
        state.slice79 = state.slice50 & ~state.slice4;
        state.slice79 = state.slice25 ^ state.slice79;
        state.slice25 = state.slice26 & ~state.slice4;
        state.slice147 = state.slice50 & state.slice25;
        state.slice142 = state.slice25 ^ state.slice142;
        // slice25 is now slice26 AND NOT slice4, so slice25 OR slice4 equals slice26 OR slice4.
        state.slice137 = state.slice25 | state.slice4;
        state.slice128 = state.slice50 & state.slice137;
        state.slice128 = state.slice140 ^ state.slice128;
        state.slice131 = state.slice50 & state.slice137;
        state.slice131 = state.slice26 ^ state.slice131;
        // slice154 starts from slice53 AND NOT slice94, where slice94 still holds slice29 AND NOT
        // slice45 from the slice29 section.
        state.slice154 = state.slice53 & ~state.slice94;
        state.slice154 = state.slice78 ^ state.slice154;
        state.slice154 = state.slice37 | state.slice154;
        state.slice154 = state.slice103 ^ state.slice154;
        state.slice69 = state.slice154 ^ state.slice69;
        state.slice69 = state.slice69 & ~state.slice7;
        state.slice69 = state.slice73 ^ state.slice69;
        // slice16 accumulates the result, and slice16 and slice32 then yield slice69, slice73,
        // slice154 and slice103.
        state.slice16 = state.slice69 ^ state.slice16;
        state.slice69 = state.slice16 & ~state.slice32;
        // slice32 XOR (slice16 AND NOT slice32) equals slice16 OR slice32. For example, slice16=1
        // and slice32=0 gives 1.
        state.slice69 = state.slice32 ^ state.slice69;
        state.slice73 = state.slice16 & ~state.slice32;
        state.slice154 = state.slice32 ^ state.slice16;
        state.slice103 = state.slice16 & state.slice32;
        // slice94 is overwritten in this step, reading for the last time its value as slice29 AND
        // NOT slice45.
        state.slice94 = state.slice53 & ~state.slice94;
        state.slice94 = state.slice110 ^ state.slice94;
        state.slice77 = state.slice94 ^ state.slice77;
        state.slice94 = state.slice61 & ~state.slice77;
        state.slice94 = state.slice118 ^ state.slice94;
        state.slice77 = state.slice61 & state.slice77;
        state.slice118 = state.slice45 ^ state.slice53;
        state.slice118 = state.slice118 & ~state.slice37;
        state.slice118 = state.slice145 ^ state.slice118;
        state.slice77 = state.slice118 ^ state.slice77;
        state.slice77 = state.slice77 & ~state.slice7;
        state.slice77 = state.slice94 ^ state.slice77;
        // slice22 accumulates this result. With slice60 and slice30 it then supplies slice48,
        // slice145, slice110, slice132, slice68, slice81, slice102, slice56, slice119 and slice77.
        state.slice22 = state.slice77 ^ state.slice22;
        state.slice77 = state.slice60 | state.slice22;
        state.slice48 = state.slice77 ^ state.slice48;
        // (slice60 OR slice22) AND NOT slice60 equals slice22 AND NOT slice60.
        state.slice94 = state.slice77 & ~state.slice60;
        state.slice94 = state.slice30 | state.slice94;
        state.slice118 = state.slice22 & state.slice60;
        state.slice145 = state.slice30 | state.slice118;
        state.slice145 = state.slice77 ^ state.slice145;
        state.slice110 = state.slice30 | state.slice118;
        // slice60 AND NOT (slice22 AND slice60) equals slice60 AND NOT slice22.
        state.slice78 = state.slice60 & ~state.slice118;
        state.slice132 = state.slice78 ^ state.slice30;
        state.slice68 = state.slice22 ^ state.slice68;
        state.slice82 = state.slice22 ^ state.slice60;
        state.slice81 = state.slice30 | state.slice82;
        state.slice81 = state.slice118 ^ state.slice81;
        state.slice102 = state.slice82 & ~state.slice30;
        state.slice102 = state.slice77 ^ state.slice102;
        state.slice77 = state.slice22 & ~state.slice60;
        state.slice110 = state.slice77 ^ state.slice110;
        // slice77 AND NOT slice30 is written into slice56, slice119 and finally slice77 itself.
        // slice77 must come last because the first two read its old value.
        state.slice56 = state.slice77 & ~state.slice30;
        state.slice56 = state.slice60 ^ state.slice56;
        state.slice119 = state.slice77 & ~state.slice30;
        state.slice77 = state.slice77 & ~state.slice30;
        state.slice77 = state.slice82 ^ state.slice77;
        // slice88 accumulates slice146 from the slice12 section, is forced to 1 by slice28, and is
        // combined with slice80.
        state.slice88 = state.slice146 ^ state.slice88;
        state.slice88 = state.slice28 | state.slice88;
        state.slice88 = state.slice80 ^ state.slice88;
        // Lanes with slice58=0 keep slice129, and lanes with slice58=1 get slice129 XOR NOT
        // slice88. The result accumulates into slice49.
        state.slice80 = state.slice58 & ~state.slice88;
        state.slice80 = state.slice129 ^ state.slice80;
        state.slice49 = state.slice80 ^ state.slice49;
        // slice49 now masks or widens terms left by the slice96 section. slice134 gates them
        // before they reach slice14, slice0, slice36 and slice105.
        state.slice138 = state.slice49 | state.slice138;
        state.slice138 = state.slice99 ^ state.slice138;
        state.slice138 = state.slice134 | state.slice138;
        state.slice72 = state.slice49 | state.slice72;
        state.slice72 = state.slice127 ^ state.slice72;
        state.slice150 = state.slice49 | state.slice150;
        state.slice150 = state.slice66 ^ state.slice150;
        state.slice150 = state.slice150 & ~state.slice134;
        state.slice144 = state.slice144 & ~state.slice49;
        state.slice144 = state.slice100 ^ state.slice144;
        state.slice74 = state.slice49 | state.slice74;
        state.slice74 = state.slice106 ^ state.slice74;
        state.slice74 = state.slice134 | state.slice74;
        state.slice74 = state.slice144 ^ state.slice74;
        // slice14 accumulates slice74 and then masks slice1, while slice74 is reused as slice14 OR
        // slice30.
        state.slice14 = state.slice74 ^ state.slice14;
        state.slice74 = state.slice14 | state.slice30;
        state.slice144 = state.slice1 & ~state.slice14;
        state.slice155 = state.slice49 | state.slice155;
        state.slice155 = state.slice163 ^ state.slice155;
        state.slice138 = state.slice155 ^ state.slice138;
        // slice0 accumulates slice138 and then splits slice54, slice32 and slice30 products.
        // slice54 AND NOT slice0 is stored in several fields for separate use.
        state.slice0 = state.slice138 ^ state.slice0;
        // slice32 AND NOT slice0 is inverted within slice8 lanes.
        state.slice138 = state.slice32 & ~state.slice0;
        state.slice138 = state.slice8 & ~state.slice138;
        state.slice155 = state.slice54 & ~state.slice0;
        state.slice163 = state.slice54 & ~state.slice0;
        state.slice106 = state.slice54 & state.slice0;
        state.slice100 = state.slice54 & state.slice0;
        state.slice100 = state.slice30 & ~state.slice100;
        state.slice66 = state.slice54 & ~state.slice0;
        // slice73 and slice154 are narrowed by slice0 in place.
        state.slice73 = state.slice0 & state.slice73;
        state.slice154 = state.slice154 & ~state.slice0;
        state.slice127 = state.slice54 & ~state.slice0;
        state.slice127 = state.slice127 & state.slice30;
        state.slice99 = state.slice54 & ~state.slice0;
        // slice13, accumulated in the slice96 section, is cleared where slice49 is set and
        // combined with slice153, slice134 and slice72 into slice36.
        state.slice13 = state.slice13 & ~state.slice49;
        state.slice13 = state.slice153 ^ state.slice13;
        state.slice13 = state.slice134 | state.slice13;
        state.slice13 = state.slice72 ^ state.slice13;
        state.slice36 = state.slice13 ^ state.slice36;
        // slice151 is cleared where slice49 is set and combined with slice126 and slice150 before
        // accumulating into slice105.
        state.slice151 = state.slice151 & ~state.slice49;
        state.slice151 = state.slice126 ^ state.slice151;
        state.slice150 = state.slice151 ^ state.slice150;
        state.slice105 = state.slice150 ^ state.slice105;
        // slice105 now pairs with slice34, slice160, slice114, slice92, slice86, slice26 and
        // slice162, while slice2 and slice10 force or clear lanes.
        state.slice150 = state.slice105 & state.slice160;
        state.slice150 = state.slice150 & ~state.slice2;
        state.slice151 = state.slice160 ^ state.slice105;
        state.slice151 = state.slice2 | state.slice151;
        state.slice126 = state.slice105 & state.slice34;
        state.slice126 = state.slice33 ^ state.slice126;
        // slice33 is reused after its previous value fed slice126.
        state.slice33 = state.slice126 & ~state.slice2;
        state.slice13 = state.slice105 & state.slice114;
        state.slice13 = state.slice2 | state.slice13;
        state.slice72 = state.slice105 & ~state.slice92;
        state.slice72 = state.slice86 ^ state.slice72;
        state.slice112 = state.slice72 ^ state.slice112;
        state.slice112 = state.slice112 & ~state.slice10;
        state.slice112 = state.slice150 ^ state.slice112;
        state.slice150 = state.slice105 & ~state.slice34;
        state.slice150 = state.slice86 ^ state.slice150;
        state.slice13 = state.slice150 ^ state.slice13;
        // slice34 XOR (slice105 AND slice34) equals slice34 AND NOT slice105.
        state.slice150 = state.slice105 & state.slice34;
        state.slice150 = state.slice34 ^ state.slice150;
        state.slice150 = state.slice2 | state.slice150;
        state.slice162 = state.slice105 & state.slice162;
        state.slice151 = state.slice162 ^ state.slice151;
        state.slice151 = state.slice151 | state.slice10;
        state.slice162 = state.slice105 & state.slice34;
        state.slice162 = state.slice160 ^ state.slice162;
        state.slice162 = state.slice162 & ~state.slice2;
        state.slice162 = state.slice126 ^ state.slice162;
        state.slice162 = state.slice162 & ~state.slice10;
        state.slice162 = state.slice13 ^ state.slice162;
        // slice13 is reused as slice10 AND (slice2 OR slice105) after its previous value was
        // folded into slice162.
        state.slice13 = state.slice2 | state.slice105;
        state.slice13 = state.slice10 & state.slice13;
        state.slice126 = state.slice105 & ~state.slice86;
        state.slice126 = state.slice34 ^ state.slice126;
        state.slice153 = state.slice2 | state.slice126;
        state.slice80 = state.slice105 & ~state.slice34;
        state.slice80 = state.slice2 | state.slice80;
        state.slice80 = state.slice126 ^ state.slice80;
        // The right-hand side reads the current slice92 before the assignment replaces it with
        // (slice105 AND NOT slice92) XOR slice160.
        state.slice92 = state.slice105 & ~state.slice92;
        state.slice92 = state.slice160 ^ state.slice92;
        state.slice126 = state.slice105 & state.slice160;
        state.slice126 = state.slice26 ^ state.slice126;
        state.slice126 = state.slice2 | state.slice126;
        state.slice126 = state.slice72 ^ state.slice126;
        state.slice101 = state.slice126 ^ state.slice101;
        // slice126 = slice86 XOR (slice105 AND NOT slice26) is reused by slice150 and slice33.
        state.slice126 = state.slice105 & ~state.slice26;
        state.slice126 = state.slice86 ^ state.slice126;
        state.slice150 = state.slice126 ^ state.slice150;
        state.slice13 = state.slice150 ^ state.slice13;
        state.slice150 = state.slice10 | state.slice150;
        state.slice150 = state.slice80 ^ state.slice150;
        state.slice33 = state.slice126 ^ state.slice33;
        state.slice33 = state.slice33 | state.slice10;
        state.slice33 = state.slice92 ^ state.slice33;
        // slice92 is rebuilt from slice105 AND NOT slice160, XORed with slice34, and cleared where
        // slice2 is set.
        state.slice92 = state.slice105 & ~state.slice160;
        state.slice92 = state.slice34 ^ state.slice92;
        state.slice92 = state.slice92 & ~state.slice2;
        state.slice151 = state.slice92 ^ state.slice151;
        // slice114 still holds slice26 OR slice162, which equals slice26 OR slice34, from the
        // slice26 products.
        state.slice114 = state.slice105 & state.slice114;
        state.slice114 = state.slice160 ^ state.slice114;
        state.slice153 = state.slice114 ^ state.slice153;
        state.slice164 = state.slice153 ^ state.slice164;
        // Mirrors the slice49 step with the two operands' roles swapped: lanes with slice88=0 keep
        // slice129, and lanes with slice88=1 get slice129 XOR NOT slice58. slice35 accumulates the
        // result.
        state.slice58 = state.slice88 & ~state.slice58;
        state.slice58 = state.slice129 ^ state.slice58;
        state.slice35 = state.slice58 ^ state.slice35;
        // slice35 and slice19, with slice27, slice57, slice3, slice43 and slice11, drive the last
        // sub-circuit. slice161 is widened by slice35 and gated by slice43.
        state.slice161 = state.slice35 | state.slice161;
        state.slice161 = state.slice133 ^ state.slice161;
        state.slice161 = state.slice161 & state.slice43;
        state.slice65 = state.slice65 & ~state.slice35;
        state.slice65 = state.slice108 ^ state.slice65;
        state.slice75 = state.slice35 | state.slice75;
        state.slice75 = state.slice97 ^ state.slice75;
        // slice97 = slice19 AND NOT slice35, so slice19 AND NOT slice97 reduces to slice19 AND
        // slice35.
        state.slice97 = state.slice19 & ~state.slice35;
        state.slice108 = state.slice19 & ~state.slice97;
        state.slice133 = state.slice3 | state.slice108;
        // slice27 OR slice108 is stored in both slice58 and slice108. The slice108 copy is gated
        // by slice57 at once, while slice58 waits until slice112 is ready.
        state.slice58 = state.slice27 | state.slice108;
        state.slice108 = state.slice27 | state.slice108;
        state.slice108 = state.slice57 & state.slice108;
        // slice97 XOR (slice97 AND NOT slice27) equals slice97 AND slice27.
        state.slice129 = state.slice97 & ~state.slice27;
        state.slice129 = state.slice97 ^ state.slice129;
        state.slice129 = state.slice57 & state.slice129;
        state.slice157 = state.slice157 & ~state.slice35;
        state.slice157 = state.slice152 ^ state.slice157;
        state.slice161 = state.slice157 ^ state.slice161;
        // slice6 accumulates slice161. slice6, slice122 and slice60 then form masks for slice157,
        // slice161, slice152, slice88 and slice153.
        state.slice6 = state.slice161 ^ state.slice6;
        // (slice6 OR slice122) XOR slice122 equals slice6 AND NOT slice122.
        state.slice161 = state.slice6 | state.slice122;
        state.slice161 = state.slice122 ^ state.slice161;
        // The same product is written to slice157 and slice161.
        state.slice157 = state.slice161 & state.slice60;
        state.slice161 = state.slice161 & state.slice60;
        // slice152 becomes slice52 AND NOT (slice60 AND NOT slice6).
        state.slice152 = state.slice60 & ~state.slice6;
        state.slice152 = state.slice52 & ~state.slice152;
        state.slice88 = state.slice6 | state.slice122;
        state.slice153 = state.slice88 & ~state.slice60;
        state.slice88 = state.slice60 | state.slice88;
        // slice114 and slice160 are rebuilt from slice35, slice27, slice19 and slice57, and
        // slice160 ends cleared where slice11 is set.
        state.slice114 = state.slice35 ^ state.slice27;
        state.slice114 = state.slice57 & state.slice114;
        state.slice160 = state.slice35 & ~state.slice27;
        state.slice160 = state.slice19 ^ state.slice160;
        state.slice160 = state.slice57 & ~state.slice160;
        state.slice160 = state.slice19 ^ state.slice160;
        state.slice160 = state.slice3 | state.slice160;
        state.slice160 = state.slice129 ^ state.slice160;
        state.slice160 = state.slice160 & ~state.slice11;
        // slice130, accumulated in earlier sections, is widened by slice35, combined with slice59,
        // inverted within slice43 lanes, and merged with slice65 before accumulating into
        // slice135.
        state.slice130 = state.slice35 | state.slice130;
        state.slice130 = state.slice59 ^ state.slice130;
        state.slice130 = state.slice43 & ~state.slice130;
        state.slice130 = state.slice65 ^ state.slice130;
        state.slice135 = state.slice130 ^ state.slice135;
        // slice135 now acts as a mask: slice151, slice101, slice112, slice33 and slice125 are each
        // cleared or widened by it. The results go into slice39, slice45, slice134 and slice33.
        state.slice151 = state.slice151 & ~state.slice135;
        state.slice151 = state.slice13 ^ state.slice151;
        state.slice39 = state.slice151 ^ state.slice39;
        state.slice101 = state.slice101 & ~state.slice135;
        state.slice101 = state.slice164 ^ state.slice101;
        state.slice45 = state.slice101 ^ state.slice45;
        state.slice101 = state.slice2 & ~state.slice135;
        state.slice112 = state.slice135 | state.slice112;
        state.slice112 = state.slice162 ^ state.slice112;
        state.slice134 = state.slice112 ^ state.slice134;
        state.slice33 = state.slice135 | state.slice33;
        state.slice33 = state.slice150 ^ state.slice33;
        // slice33 is additionally XORed with slice43, which stays unchanged.
        state.slice33 = state.slice33 ^ state.slice43;
        state.slice125 = state.slice125 & ~state.slice135;
        // slice76 is widened by slice35, combined with slice107, and gated by slice43.
        state.slice76 = state.slice35 | state.slice76;
        state.slice76 = state.slice107 ^ state.slice76;
        state.slice76 = state.slice76 & state.slice43;
        // slice107 = slice35 XOR slice19 accumulates into slice159. slice150 reads slice159 before
        // it is widened by slice57.
        state.slice107 = state.slice35 ^ state.slice19;
        state.slice159 = state.slice107 ^ state.slice159;
        state.slice150 = state.slice159 ^ state.slice57;
        state.slice159 = state.slice57 | state.slice159;
        // slice112 = slice35 AND NOT slice19 feeds slice162, slice93, slice164, slice151 and
        // slice58.
        state.slice112 = state.slice35 & ~state.slice19;
        state.slice162 = state.slice112 ^ state.slice27;
        state.slice162 = state.slice162 ^ state.slice57;
        state.slice93 = state.slice112 ^ state.slice93;
        state.slice108 = state.slice93 ^ state.slice108;
        state.slice108 = state.slice108 & ~state.slice3;
        // slice112 AND NOT slice27 is stored in slice164 and slice151, and the slice151 copy is
        // then XORed with slice97.
        state.slice164 = state.slice112 & ~state.slice27;
        state.slice151 = state.slice112 & ~state.slice27;
        state.slice151 = state.slice97 ^ state.slice151;
        // slice58 is completed with slice112 and read twice under slice57: once inverted for
        // slice13, then directly for its own gated value.
        state.slice58 = state.slice112 ^ state.slice58;
        state.slice13 = state.slice57 & ~state.slice58;
        state.slice13 = state.slice151 ^ state.slice13;
        state.slice108 = state.slice13 ^ state.slice108;
        state.slice58 = state.slice57 & state.slice58;
        // slice35 AND NOT slice27 is formed twice because slice13 is reused between the two uses.
        state.slice13 = state.slice35 & ~state.slice27;
        state.slice13 = state.slice97 ^ state.slice13;
        state.slice114 = state.slice13 ^ state.slice114;
        state.slice114 = state.slice114 & ~state.slice3;
        state.slice13 = state.slice35 & ~state.slice27;
        state.slice13 = state.slice57 & ~state.slice13;
        // slice151 is rebuilt as slice97 XOR (slice27 OR slice35), and the final step leaves
        // slice130 as slice151 OR slice57. These and the other fields written here stay in the
        // shared state when process returns.
        state.slice151 = state.slice27 | state.slice35;
        state.slice151 = state.slice97 ^ state.slice151;
        state.slice130 = state.slice151 | state.slice57;
    }
}
