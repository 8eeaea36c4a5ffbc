/*
 * Runs one fixed block of bitwise AND, OR, XOR and AND-NOT assignments over the word fields of the
 * BitsliceState given to the constructor, so each bit position of those words goes through the
 * same boolean circuit independently of its neighbours. process reads and overwrites the fields in
 * place. Some fields take a computed term by XOR with their own current value, while others act as
 * scratch registers whose earlier contents are dropped. The body has no branches or loops, so the
 * same operations run whatever the words hold. Later assignments read values left by earlier ones,
 * so the statement order is part of the circuit, and the result depends on the field values
 * present when process is called.
 */
package unnamed;

/**
 * One step of the bitsliced boolean network: combines the shared state words
 * with AND, OR, XOR and NOT. The byte array arguments are not used here.
 */
final class BitsliceRound2 implements BitwiseOperation {
    /**
     * The state is held by reference, so each process call on this instance mutates the same
     * object and sees every change made to it through any other reference to that object.
     */
    private final BitsliceState state;

    /**
     * Stores the reference without copying it or checking it; a null argument is accepted here and
     * only fails, with a NullPointerException, at the first field access inside process.
     */
    BitsliceRound2(BitsliceState bitsliceState) {
        this.state = bitsliceState;
    }

    /**
     * Works purely on the state fields and never reads either array. Many fields are assigned more
     * than once, and a field read between two of its assignments sees the earlier value, so moving
     * any statement above or below another write to the same field changes the result.
     */
    @Override
    public final void process(byte[] input, byte[] output) {
        // These two lines give wAF = wCi & ~(wAD ^ wAF): a bit is set only where wCi is 1 and the
        // entry values of wAD and wAF agree. Example on one bit: wAD=1, wAF=1 gives XOR 0, and
        // with wCi=1 the result is 1 & ~0 = 1; with wAD=1, wAF=0 the XOR is 1 and the result is 0.
        this.state.wAF = this.state.wAD ^ this.state.wAF;
        this.state.wAF = this.state.wCi & ~this.state.wAF;
        // The term is XORed with the entry value of wBK and then folded into wF, so wF leaves as
        // its entry value XOR this mask; wF is assigned nowhere else, and every later line reads
        // this new wF.
        this.state.wAF = this.state.wBK ^ this.state.wAF;
        this.state.wF = this.state.wAF ^ this.state.wF;
        // wAF, wBK and wAD are restarted from wp, wAl and the new wF; their entry values were
        // consumed by the two lines just above, which must therefore stay first.
        this.state.wAF = this.state.wp | this.state.wF;
        this.state.wBK = this.state.wAl | this.state.wF;
        this.state.wAD = this.state.wF & this.state.wAl;
        // ws takes wN & wF & wAl through wAD before wAD is overwritten with wF & wp further down;
        // moving that later assignment above this line would change ws.
        this.state.ws = this.state.wN & this.state.wAD;
        // wBZ = wAl ^ wF, and the next two lines give wBX = (wAl | wF) ^ (wN & ~wBZ). Example:
        // wAl=1, wF=0, wN=0 makes wBZ=1 and wN & ~wBZ = 0, so wBX = 1 ^ 0 = 1.
        this.state.wBZ = this.state.wAl ^ this.state.wF;
        this.state.wBX = this.state.wN & ~this.state.wBZ;
        this.state.wBX = this.state.wBK ^ this.state.wBX;
        // An AND followed by XOR with the same operand reduces to wW = wBZ & ~wN: where wN is 1
        // the AND copies wBZ and the XOR cancels it to 0, and where wN is 0 the AND gives 0 and
        // wBZ passes through. The same two-line shape recurs throughout the method.
        this.state.wW = this.state.wN & this.state.wBZ;
        this.state.wW = this.state.wBZ ^ this.state.wW;
        // wCe repeats the wN & ~wBZ term used for wBX, kept in its own field because the copy
        // inside wBX has already been XORed with wAl | wF.
        this.state.wCe = this.state.wN & ~this.state.wBZ;
        this.state.wAR = this.state.wBZ ^ this.state.wN;
        this.state.wAg = this.state.wN & ~this.state.wF;
        // wCw = (wAl | wF) ^ (wN & wF), read while wBK still holds wAl | wF; the next two lines
        // overwrite wBK, so this line has to stay above them.
        this.state.wCw = this.state.wN & this.state.wF;
        this.state.wCw = this.state.wBK ^ this.state.wCw;
        // wBK becomes (wN & wF) ^ (wF & wAl), which equals wF & (wN ^ wAl) since wF factors out of
        // the XOR. Example: wF=1, wN=1, wAl=0 gives 1 ^ 0 = 1, matching 1 & (1 ^ 0) = 1.
        this.state.wBK = this.state.wN & this.state.wF;
        this.state.wBK = this.state.wAD ^ this.state.wBK;
        // wAD is overwritten with wF & wp only after both of its earlier readers, the ws line and
        // the wBK rebuild, have run.
        this.state.wAD = this.state.wF & this.state.wp;
        // wCx holds bits where wAl is 1 and wF is 0; wCz = wCx | wF then equals wAl | wF, because
        // the wAl bits missing from wCx are exactly those already set in wF.
        this.state.wCx = this.state.wAl & ~this.state.wF;
        this.state.wCy = this.state.wN & ~this.state.wCx;
        this.state.wCz = this.state.wCx | this.state.wF;
        this.state.wCA = this.state.wN & this.state.wCz;
        this.state.wCA = this.state.wCx ^ this.state.wCA;
        // wBR is XOR-folded with wAl | wF, so its entry value carries into the result; wCz is
        // reused straight after and becomes wBZ ^ (wN & (wAl | wF)) while wBZ still holds wAl ^
        // wF.
        this.state.wBR = this.state.wCz ^ this.state.wBR;
        this.state.wCz = this.state.wN & this.state.wCz;
        this.state.wCz = this.state.wBZ ^ this.state.wCz;
        // wCx is recomputed as wN & ~wCx, the same value wCy received a few lines up; the two
        // copies part ways when wCy is XORed with wCD below.
        this.state.wCx = this.state.wN & ~this.state.wCx;
        // wBZ is replaced only after its wAl ^ wF value has fed wBX, wW, wCe, wAR and the reused
        // wCz.
        this.state.wBZ = this.state.wN & this.state.wF;
        this.state.wBZ = this.state.wAl ^ this.state.wBZ;
        this.state.wCB = this.state.wN & ~this.state.wF;
        // wCC takes wF & ~wAl, so wCD = wF & ~wCC reduces to wF & wAl: a bit of wF survives the
        // mask only where wAl is also 1.
        this.state.wCC = this.state.wF & ~this.state.wAl;
        this.state.wCD = this.state.wF & ~this.state.wCC;
        this.state.wCy = this.state.wCD ^ this.state.wCy;
        this.state.wAH = this.state.wCD ^ this.state.wAH;
        // x ^ (y & ~x) equals x | y because the two operands never share a set bit, so wCD ends as
        // wCC | wN. Example: wCC=0, wN=1 gives 0 ^ 1 = 1, and wCC=1, wN=1 gives 1 ^ 0 = 1.
        this.state.wCD = this.state.wN & ~this.state.wCC;
        this.state.wCD = this.state.wCC ^ this.state.wCD;
        // wCB still holds wN & ~wF, and wCC is wF & ~wAl; the two terms differ in wF and never
        // overlap, so this XOR acts as an OR.
        this.state.wCB = this.state.wCC ^ this.state.wCB;
        this.state.wCE = this.state.wN & ~this.state.wCC;
        this.state.wCE = this.state.wF ^ this.state.wCE;
        this.state.wCF = this.state.wCC ^ this.state.wN;
        // wy is folded into wBP first, so the wCG, wBq and wz chains below all see the folded wBP.
        this.state.wBP = this.state.wy ^ this.state.wBP;
        this.state.wCG = this.state.wBP & this.state.wBT;
        this.state.wCG = this.state.wAk ^ this.state.wCG;
        // The wO mask means that where wO is 0 the whole wAk, wBP, wBT term drops out and wCG
        // equals wCo before it is folded into wBd.
        this.state.wCG = this.state.wO & ~this.state.wCG;
        this.state.wCG = this.state.wCo ^ this.state.wCG;
        // wCG is XORed into wBd, and wBd into wL, so a set bit of wCG flips the same bit of both
        // wBd and wL.
        this.state.wBd = this.state.wCG ^ this.state.wBd;
        this.state.wL = this.state.wBd ^ this.state.wL;
        // Where wO is 0 this chain reduces wBq to wAz & ~wG before wAZ is XORed in; where wO is 1
        // the wBP ^ wBq term is inverted first.
        this.state.wBq = this.state.wBP ^ this.state.wBq;
        this.state.wBq = this.state.wO & ~this.state.wBq;
        this.state.wBq = this.state.wAz ^ this.state.wBq;
        this.state.wBq = this.state.wBq & ~this.state.wG;
        // wz and then wAZ absorb wBP, and wAZ enters wBq, so the folded wBP reaches wAL through
        // both the wBq mask chain and the wz path.
        this.state.wz = this.state.wBP ^ this.state.wz;
        this.state.wAZ = this.state.wz ^ this.state.wAZ;
        this.state.wBq = this.state.wAZ ^ this.state.wBq;
        this.state.wAL = this.state.wBq ^ this.state.wAL;
        // wa is cleared wherever wBz is set, using wBz's entry value; wBz itself is only
        // XOR-updated much later, after this cleared wa has fed the wt and wAt chains.
        this.state.wa = this.state.wa & ~this.state.wBz;
        this.state.wCn = this.state.wa ^ this.state.wCn;
        this.state.wBf = this.state.wCn ^ this.state.wBf;
        // The wCn term is masked by wAx, XORed with wq and folded into wQ; every wQ read up to the
        // second wQ fold sees this value.
        this.state.wBf = this.state.wAx & ~this.state.wBf;
        this.state.wBf = this.state.wq ^ this.state.wBf;
        this.state.wQ = this.state.wBf ^ this.state.wQ;
        // wBf is reused for wBW ^ wQ once its chain value has been folded into wQ; this copy is
        // consumed by the wCk chain further down.
        this.state.wBf = this.state.wBW ^ this.state.wQ;
        // From here many fields are split by the new wQ: x & wQ keeps x where wQ is 1, and wQ & ~x
        // keeps the complement of x there, before each term is combined with wA and wBu.
        this.state.wAC = this.state.wQ & ~this.state.wAC;
        this.state.wBL = this.state.wQ & this.state.wBL;
        this.state.wBL = this.state.wBV ^ this.state.wBL;
        this.state.wBL = this.state.wA & ~this.state.wBL;
        // wBV is overwritten here after its entry value fed wBL, and wn two lines later after
        // feeding the new wBV; swapping these groups would feed modified values into the wBL and
        // wBV terms.
        this.state.wBV = this.state.wQ & ~this.state.wI;
        this.state.wBV = this.state.wn ^ this.state.wBV;
        this.state.wBV = this.state.wA & this.state.wBV;
        this.state.wn = this.state.wQ & this.state.wY;
        this.state.wn = this.state.wAh ^ this.state.wn;
        this.state.wBO = this.state.wQ & this.state.wBO;
        this.state.wBO = this.state.wA & this.state.wBO;
        // wBO ends as wBu | (wAC ^ (wA & wQ & wBO)), where wAC is now wQ & ~wAC; any bit set in
        // wBu forces wBO to 1 whatever the other terms hold.
        this.state.wBO = this.state.wAC ^ this.state.wBO;
        this.state.wBO = this.state.wBu | this.state.wBO;
        this.state.wAA = this.state.wQ & this.state.wAA;
        this.state.wAA = this.state.wBI ^ this.state.wAA;
        this.state.wB = this.state.wQ & this.state.wB;
        this.state.wB = this.state.wA & ~this.state.wB;
        // wCj closes with the same wBu | step, so it is 1 wherever wBu is set; wBV below uses the
        // same closing step, while wAv clears the wBu bits with & ~wBu instead.
        this.state.wCj = this.state.wQ & ~this.state.wCj;
        this.state.wCj = this.state.wBW ^ this.state.wCj;
        this.state.wCj = this.state.wA & ~this.state.wCj;
        this.state.wCj = this.state.wAA ^ this.state.wCj;
        this.state.wCj = this.state.wBu | this.state.wCj;
        this.state.wAa = this.state.wQ & ~this.state.wAa;
        this.state.wAa = this.state.wBH ^ this.state.wAa;
        // wBL and wCj combine the wAa term with the wBu-closed wCj and are folded into wh, which
        // is assigned nowhere else in the method.
        this.state.wBL = this.state.wAa ^ this.state.wBL;
        this.state.wCj = this.state.wBL ^ this.state.wCj;
        this.state.wh = this.state.wCj ^ this.state.wh;
        // With the new wh, wAD keeps wh only where the earlier wF & wp mask is 0, and wCj, wBL,
        // wAa, wBH and wAA become two-input functions of wh and wL.
        this.state.wAD = this.state.wh & ~this.state.wAD;
        this.state.wCj = this.state.wh & ~this.state.wL;
        this.state.wBL = this.state.wL | this.state.wh;
        // (wL | wh) & ~wL reduces to wh & ~wL, the same value as wCj just above; both copies are
        // kept because each is later transformed differently.
        this.state.wAa = this.state.wBL & ~this.state.wL;
        this.state.wBH = this.state.wh & this.state.wL;
        this.state.wAA = this.state.wL & ~this.state.wh;
        // wAB and wBg rebuild wBV, which is folded into wV; wAH is then masked by the new wV, so
        // wAH depends both on its earlier wCD fold and on this wV.
        this.state.wAB = this.state.wQ & this.state.wAB;
        this.state.wAB = this.state.wBc ^ this.state.wAB;
        this.state.wBV = this.state.wAB ^ this.state.wBV;
        this.state.wBV = this.state.wBu | this.state.wBV;
        this.state.wBg = this.state.wQ & ~this.state.wBg;
        this.state.wBg = this.state.wBm ^ this.state.wBg;
        this.state.wBg = this.state.wA & this.state.wBg;
        this.state.wBg = this.state.wn ^ this.state.wBg;
        this.state.wBV = this.state.wBg ^ this.state.wBV;
        this.state.wV = this.state.wBV ^ this.state.wV;
        this.state.wAH = this.state.wV & ~this.state.wAH;
        // wCk is XORed with the wBW ^ wQ copy in wBf and later feeds the wAv chain.
        this.state.wCk = this.state.wQ & this.state.wCk;
        this.state.wCk = this.state.wJ ^ this.state.wCk;
        this.state.wCk = this.state.wA & this.state.wCk;
        this.state.wCk = this.state.wBf ^ this.state.wCk;
        this.state.wBM = this.state.wQ & ~this.state.wBM;
        this.state.wBM = this.state.wBo ^ this.state.wBM;
        // wAv is built from wBM with the wBu bits cleared before wCk is XORed in, then folded into
        // wCf; wAv is reused at once for wCf | wBE, dropping the chain value.
        this.state.wAv = this.state.wQ & ~this.state.wAv;
        this.state.wAv = this.state.wAr ^ this.state.wAv;
        this.state.wAv = this.state.wA & ~this.state.wAv;
        this.state.wAv = this.state.wBM ^ this.state.wAv;
        this.state.wAv = this.state.wAv & ~this.state.wBu;
        this.state.wAv = this.state.wCk ^ this.state.wAv;
        this.state.wCf = this.state.wAv ^ this.state.wCf;
        this.state.wAv = this.state.wCf | this.state.wBE;
        // wd keeps its entry bits only where wQ is 0; after XOR with the entry wBI and the wB term
        // it reaches wBO and then wv.
        this.state.wd = this.state.wd & ~this.state.wQ;
        this.state.wd = this.state.wBI ^ this.state.wd;
        this.state.wB = this.state.wd ^ this.state.wB;
        this.state.wBO = this.state.wB ^ this.state.wBO;
        this.state.wv = this.state.wBO ^ this.state.wv;
        // wt is cleared where wa is set, inverted against the entry wBn, XORed with wBB and passed
        // through wBy into wM; the long wM block below needs this fold to run first.
        this.state.wt = this.state.wt & ~this.state.wa;
        this.state.wt = this.state.wBn & ~this.state.wt;
        this.state.wt = this.state.wBB ^ this.state.wt;
        this.state.wBy = this.state.wt ^ this.state.wBy;
        this.state.wM = this.state.wBy ^ this.state.wM;
        // wt and wBy are reused to split the same value by wAc: wt takes wBy & ~wAc and wBy
        // becomes wAc | wBy.
        this.state.wBy = this.state.wM & ~this.state.wAo;
        this.state.wBy = this.state.wR ^ this.state.wBy;
        this.state.wt = this.state.wBy & ~this.state.wAc;
        this.state.wBy = this.state.wAc | this.state.wBy;
        // wBB is recomputed from wCb and the new wM; its entry value was already consumed by the
        // wt chain above.
        this.state.wBB = this.state.wCb ^ this.state.wM;
        this.state.wBO = this.state.wBB & ~this.state.wAc;
        this.state.wBh = this.state.wBB ^ this.state.wBh;
        this.state.wB = this.state.wBv ^ this.state.wM;
        this.state.wB = this.state.wB & ~this.state.wAc;
        // Lines of this shape select by wM: wd = wR ^ (wM & wCi) equals wR where wM or wCi is 0
        // and ~wR where both are 1. Example: wR=1, wM=1, wCi=1 gives 1 ^ 1 = 0.
        this.state.wd = this.state.wM & this.state.wCi;
        this.state.wd = this.state.wR ^ this.state.wd;
        // wAK = wr ^ (wAK | wM): where wM is 1 the OR saturates and wAK becomes ~wr; wr is rebuilt
        // later as wAq | wM | wBC only after this read.
        this.state.wAK = this.state.wAK | this.state.wM;
        this.state.wAK = this.state.wr ^ this.state.wAK;
        // wBN = wBC | (wBa ^ (wM | wBN)) reads the entry wBa before wBa is overwritten on the next
        // line.
        this.state.wBN = this.state.wM | this.state.wBN;
        this.state.wBN = this.state.wBa ^ this.state.wBN;
        this.state.wBN = this.state.wBC | this.state.wBN;
        // wBa is reused for wAf ^ wM, folded at once into wAW, and then reused again as wCb ^ (wM
        // & ~wCi).
        this.state.wBa = this.state.wAf ^ this.state.wM;
        this.state.wAW = this.state.wBa ^ this.state.wAW;
        this.state.wBa = this.state.wM & ~this.state.wCi;
        this.state.wBa = this.state.wCb ^ this.state.wBa;
        this.state.wAM = this.state.wAM | this.state.wM;
        this.state.wAM = this.state.wAS ^ this.state.wAM;
        this.state.wr = this.state.wAq | this.state.wM;
        this.state.wr = this.state.wBC | this.state.wr;
        this.state.wBI = this.state.wM & this.state.wR;
        this.state.wCk = this.state.wBI & ~this.state.wAc;
        // wM & wE followed by XOR with wE reduces to wE & ~wM; this is XORed into wBO, which still
        // holds wBB & ~wAc.
        this.state.wBM = this.state.wM & this.state.wE;
        this.state.wBM = this.state.wE ^ this.state.wBM;
        this.state.wBO = this.state.wBM ^ this.state.wBO;
        // wBM = wR ^ (wM & ~wAN) is folded into wt, and wAy | wt then forces wt to 1 wherever wAy
        // is set.
        this.state.wBM = this.state.wM & ~this.state.wAN;
        this.state.wBM = this.state.wR ^ this.state.wBM;
        this.state.wt = this.state.wBM ^ this.state.wt;
        this.state.wt = this.state.wAy | this.state.wt;
        this.state.wBQ = this.state.wM & this.state.wBQ;
        this.state.wBQ = this.state.wBw ^ this.state.wBQ;
        // wBD & ~wM keeps wBD bits only where wM is 0; after the wBC and wAe masks the term is
        // folded into wBi, so wBi flips exactly where the final wBM is 1.
        this.state.wBM = this.state.wBD & ~this.state.wM;
        this.state.wBM = this.state.wAO ^ this.state.wBM;
        this.state.wBM = this.state.wBM & ~this.state.wBC;
        this.state.wBM = this.state.wBj ^ this.state.wBM;
        this.state.wBM = this.state.wAe & ~this.state.wBM;
        this.state.wBM = this.state.wAW ^ this.state.wBM;
        this.state.wBi = this.state.wBM ^ this.state.wBi;
        this.state.wBM = this.state.wM & this.state.wE;
        this.state.wBM = this.state.wBM & ~this.state.wAc;
        // wAW is assembled from wR, wBa and wd under the wAc and wAy masks, and wU | forces it to
        // 1 wherever wU is set; it holds this until it is combined with wt and folded into wj.
        this.state.wAW = this.state.wM & ~this.state.wE;
        this.state.wAW = this.state.wR ^ this.state.wAW;
        this.state.wAW = this.state.wAW & ~this.state.wAc;
        this.state.wAW = this.state.wBa ^ this.state.wAW;
        this.state.wAW = this.state.wAW & ~this.state.wAy;
        this.state.wAW = this.state.wd ^ this.state.wAW;
        this.state.wAW = this.state.wU | this.state.wAW;
        // wd and wr are both rewritten: wr takes wAe & (wr ^ (wM & wBw)), and wd restarts as wBJ ^
        // (wM & ~wCi) for wBa and wBM.
        this.state.wd = this.state.wM & this.state.wBw;
        this.state.wr = this.state.wd ^ this.state.wr;
        this.state.wr = this.state.wAe & this.state.wr;
        this.state.wd = this.state.wM & ~this.state.wCi;
        this.state.wd = this.state.wBJ ^ this.state.wd;
        this.state.wBa = this.state.wAc | this.state.wd;
        this.state.wBM = this.state.wd ^ this.state.wBM;
        // wBU takes the wM | saturation, then has wBC bits cleared before wAK is XORed in, so
        // where wBC is 1 wBU equals wAK.
        this.state.wBU = this.state.wBU | this.state.wM;
        this.state.wBU = this.state.wAJ ^ this.state.wBU;
        this.state.wBU = this.state.wBU & ~this.state.wBC;
        this.state.wBU = this.state.wAK ^ this.state.wBU;
        // wAK is reused for wBJ ^ (wM & wCi); the wB chain built on it closes with wB | wU,
        // forcing 1 wherever wU is set.
        this.state.wAK = this.state.wM & this.state.wCi;
        this.state.wAK = this.state.wBJ ^ this.state.wAK;
        this.state.wB = this.state.wAK ^ this.state.wB;
        this.state.wB = this.state.wAy | this.state.wB;
        this.state.wB = this.state.wBO ^ this.state.wB;
        this.state.wB = this.state.wB | this.state.wU;
        this.state.wBO = this.state.wM & this.state.wCb;
        this.state.wBO = this.state.wBJ ^ this.state.wBO;
        // wAn is used twice: first as wAs ^ (wM & wAn), folded into wBN, then restarted as wCb ^
        // (wM & ~wBJ) and folded into wBS and wCk.
        this.state.wAn = this.state.wM & this.state.wAn;
        this.state.wAn = this.state.wAs ^ this.state.wAn;
        this.state.wBN = this.state.wAn ^ this.state.wBN;
        this.state.wAn = this.state.wM & ~this.state.wBJ;
        this.state.wAn = this.state.wCb ^ this.state.wAn;
        this.state.wBS = this.state.wAn ^ this.state.wBS;
        this.state.wCk = this.state.wAn ^ this.state.wCk;
        this.state.wCk = this.state.wCk & ~this.state.wAy;
        // wAf collects the wAs, wBC, wAM, wAe and wBN terms and is folded into wZ, which is not
        // read again in this method.
        this.state.wAf = this.state.wAf | this.state.wM;
        this.state.wAf = this.state.wAs ^ this.state.wAf;
        this.state.wAf = this.state.wBC | this.state.wAf;
        this.state.wAf = this.state.wAM ^ this.state.wAf;
        this.state.wAf = this.state.wAe & this.state.wAf;
        this.state.wAf = this.state.wBN ^ this.state.wAf;
        this.state.wZ = this.state.wAf ^ this.state.wZ;
        // wAf restarts from wAN ^ (wM & wE), reading wAN's entry value just before wAN is
        // overwritten on the next line, so the rebuilt wAN never feeds this wAf.
        this.state.wAf = this.state.wM & this.state.wE;
        this.state.wAf = this.state.wAN ^ this.state.wAf;
        this.state.wAN = this.state.wAc & ~this.state.wAf;
        this.state.wAN = this.state.wAn ^ this.state.wAN;
        this.state.wAN = this.state.wAN & ~this.state.wAy;
        this.state.wAN = this.state.wBM ^ this.state.wAN;
        this.state.wAN = this.state.wU | this.state.wAN;
        // wAf ends as (wBS ^ (wAy | (wBI ^ (wAc | wAf)))) & ~wU, so every bit where wU is 1 is
        // cleared.
        this.state.wAf = this.state.wAc | this.state.wAf;
        this.state.wAf = this.state.wBI ^ this.state.wAf;
        this.state.wAf = this.state.wAy | this.state.wAf;
        this.state.wAf = this.state.wBS ^ this.state.wAf;
        this.state.wAf = this.state.wAf & ~this.state.wU;
        // wBS is restarted; through wt and wAW it reaches the XOR fold into wj, which is assigned
        // nowhere else in the method.
        this.state.wBS = this.state.wM & ~this.state.wAo;
        this.state.wBS = this.state.wAc | this.state.wBS;
        this.state.wBS = this.state.wBO ^ this.state.wBS;
        this.state.wt = this.state.wBS ^ this.state.wt;
        this.state.wAW = this.state.wt ^ this.state.wAW;
        this.state.wj = this.state.wAW ^ this.state.wj;
        // With the new wj, wBS and wBI both receive wBE & ~wj; they part ways later when wBS is
        // reused and wBI is XORed with wBl.
        this.state.wAW = this.state.wj ^ this.state.wBE;
        this.state.wt = this.state.wAW & ~this.state.wAl;
        this.state.wBS = this.state.wBE & ~this.state.wj;
        this.state.wBO = this.state.wBS & this.state.wAl;
        this.state.wBI = this.state.wBE & ~this.state.wj;
        // wBE & wj XORed with wj reduces to wj & ~wBE; wt then becomes wAL & ~(wBM ^ ((wj ^ wBE) &
        // ~wAl)).
        this.state.wBM = this.state.wBE & this.state.wj;
        this.state.wBM = this.state.wj ^ this.state.wBM;
        this.state.wt = this.state.wBM ^ this.state.wt;
        this.state.wt = this.state.wAL & ~this.state.wt;
        // wBD is rebuilt from wM, wBw, wBC, wBQ, wAe and wBU and folded into wAd, which is
        // assigned nowhere else in the method.
        this.state.wBD = this.state.wM & ~this.state.wBD;
        this.state.wBD = this.state.wBw ^ this.state.wBD;
        this.state.wBD = this.state.wBC | this.state.wBD;
        this.state.wBD = this.state.wBQ ^ this.state.wBD;
        this.state.wBD = this.state.wAe & ~this.state.wBD;
        this.state.wBD = this.state.wBU ^ this.state.wBD;
        this.state.wAd = this.state.wBD ^ this.state.wAd;
        // The new wAd now selects among terms prepared at the top (wBK, wCx, wAg, wCy, wCC, wCB,
        // wCE, wCF, ws, wCw): each is ANDed or ORed with wAd and XORed with a partner, so those
        // early values must stay untouched until here.
        this.state.wBK = this.state.wBK & this.state.wAd;
        this.state.wBK = this.state.wBX ^ this.state.wBK;
        this.state.wBK = this.state.wV & ~this.state.wBK;
        this.state.wCx = this.state.wAd | this.state.wCx;
        this.state.wCx = this.state.wBX ^ this.state.wCx;
        this.state.wAH = this.state.wCx ^ this.state.wAH;
        this.state.wAg = this.state.wAg & ~this.state.wAd;
        this.state.wAg = this.state.wBR ^ this.state.wAg;
        this.state.wAg = this.state.wV & this.state.wAg;
        this.state.wCx = this.state.wCy & this.state.wAd;
        this.state.wCx = this.state.wCe ^ this.state.wCx;
        this.state.wBK = this.state.wCx ^ this.state.wBK;
        this.state.wBK = this.state.wAL & ~this.state.wBK;
        this.state.wBK = this.state.wAH ^ this.state.wBK;
        // wAI is XOR-folded with the wBK result, whose last steps mask by wAL and XOR wAH.
        this.state.wAI = this.state.wBK ^ this.state.wAI;
        this.state.wBK = this.state.wAd & this.state.wBR;
        this.state.wBK = this.state.wAl ^ this.state.wBK;
        this.state.wCF = this.state.wAd & ~this.state.wCF;
        this.state.wCF = this.state.wi ^ this.state.wCF;
        this.state.wCF = this.state.wV & ~this.state.wCF;
        this.state.wCC = this.state.wCC & this.state.wAd;
        this.state.wCC = this.state.wCA ^ this.state.wCC;
        this.state.wCC = this.state.wV & ~this.state.wCC;
        this.state.wCC = this.state.wBK ^ this.state.wCC;
        this.state.wBK = this.state.wCB & this.state.wAd;
        this.state.wBK = this.state.wCD ^ this.state.wBK;
        this.state.wBK = this.state.wV & this.state.wBK;
        // wCD and wCA are reused: wCD becomes wAR ^ (wAd | wAl), and wCA combines wBZ, wAR and wV
        // before wCD is XORed in.
        this.state.wCD = this.state.wAd | this.state.wAl;
        this.state.wCD = this.state.wAR ^ this.state.wCD;
        this.state.wCA = this.state.wAd & ~this.state.wAR;
        this.state.wCA = this.state.wBZ ^ this.state.wCA;
        this.state.wCA = this.state.wV & this.state.wCA;
        this.state.wCA = this.state.wCD ^ this.state.wCA;
        this.state.wCE = this.state.wCE & ~this.state.wAd;
        this.state.wCE = this.state.wBR ^ this.state.wCE;
        this.state.wCy = this.state.wAd & ~this.state.wCy;
        this.state.wCy = this.state.wAl ^ this.state.wCy;
        this.state.wCF = this.state.wCy ^ this.state.wCF;
        this.state.wCF = this.state.wAL & ~this.state.wCF;
        this.state.wCF = this.state.wCA ^ this.state.wCF;
        // wCF is finished by XOR with wAe and is not combined with its entry value, which was
        // overwritten near the top; it serves later as a mask against ww and wo.
        this.state.wCF = this.state.wCF ^ this.state.wAe;
        this.state.wCw = this.state.wAd & ~this.state.wCw;
        this.state.wCw = this.state.wAR ^ this.state.wCw;
        this.state.wAg = this.state.wCw ^ this.state.wAg;
        this.state.ws = this.state.ws & this.state.wAd;
        this.state.ws = this.state.wW ^ this.state.ws;
        this.state.wBK = this.state.ws ^ this.state.wBK;
        this.state.wBK = this.state.wAL & ~this.state.wBK;
        this.state.wBK = this.state.wCC ^ this.state.wBK;
        // wk takes the wBK result through an XOR fold; wk is not read in this method.
        this.state.wk = this.state.wBK ^ this.state.wk;
        this.state.wCB = this.state.wCB & this.state.wAd;
        this.state.wCB = this.state.wCz ^ this.state.wCB;
        this.state.wCB = this.state.wV & ~this.state.wCB;
        this.state.wCB = this.state.wCE ^ this.state.wCB;
        this.state.wCB = this.state.wAL & this.state.wCB;
        this.state.wCB = this.state.wAg ^ this.state.wCB;
        // wBu is assigned only here: every earlier wBu mask used its entry value, while the wAw,
        // wBS, wAm, wAq and wCs terms near the end read this updated one.
        this.state.wBu = this.state.wCB ^ this.state.wBu;
        // wAS and wAq are reused here, each read in its own expression before being overwritten,
        // and wAq is masked by wAc, not cleared by it.
        this.state.wAS = this.state.wM & ~this.state.wAS;
        this.state.wAS = this.state.wAq ^ this.state.wAS;
        this.state.wAS = this.state.wAS & ~this.state.wBC;
        this.state.wAq = this.state.wM & ~this.state.wE;
        this.state.wAq = this.state.wBJ ^ this.state.wAq;
        this.state.wAq = this.state.wAq & this.state.wAc;
        this.state.wAq = this.state.wBB ^ this.state.wAq;
        // The wBB, wBa and wCk terms chain through wAf into wBz; from here the wCc, wAu, wCm, wAw,
        // wAP, wBp, wCr and wCp terms read the updated wBz.
        this.state.wBB = this.state.wM & ~this.state.wCi;
        this.state.wBB = this.state.wBv ^ this.state.wBB;
        this.state.wBa = this.state.wBB ^ this.state.wBa;
        this.state.wCk = this.state.wBa ^ this.state.wCk;
        this.state.wAf = this.state.wCk ^ this.state.wAf;
        this.state.wBz = this.state.wAf ^ this.state.wBz;
        // wBv ends as wAq ^ ((wd ^ (wAc | (wE ^ (wM & wBv)))) & ~wAy); it is folded into wAN,
        // which feeds wBr.
        this.state.wBv = this.state.wM & this.state.wBv;
        this.state.wBv = this.state.wE ^ this.state.wBv;
        this.state.wBv = this.state.wAc | this.state.wBv;
        this.state.wBv = this.state.wd ^ this.state.wBv;
        this.state.wBv = this.state.wBv & ~this.state.wAy;
        this.state.wBv = this.state.wAq ^ this.state.wBv;
        this.state.wAN = this.state.wBv ^ this.state.wAN;
        this.state.wBr = this.state.wAN ^ this.state.wBr;
        // wAN and wBv are reused as wBr | wH and wBY & ~wBr right after the wBr fold.
        this.state.wAN = this.state.wBr | this.state.wH;
        this.state.wBv = this.state.wBY & ~this.state.wBr;
        // wAo and wBy combine into wB, which is folded into wAj; every wAj term below reads that
        // folded value.
        this.state.wAo = this.state.wM & ~this.state.wAo;
        this.state.wAo = this.state.wBx ^ this.state.wAo;
        this.state.wBy = this.state.wAo ^ this.state.wBy;
        this.state.wBy = this.state.wAy | this.state.wBy;
        this.state.wBy = this.state.wBh ^ this.state.wBy;
        this.state.wB = this.state.wBy ^ this.state.wB;
        this.state.wAj = this.state.wB ^ this.state.wAj;
        // With the new wAj, this block derives functions of wAj with wh, wL, wF and wp into freed
        // fields; wBy, wAo, wW and wCD all receive wAj & wh here, but each copy is changed
        // differently afterwards.
        this.state.wB = this.state.wAj & ~this.state.wh;
        this.state.wBy = this.state.wAj & this.state.wh;
        this.state.wBy = this.state.wL ^ this.state.wBy;
        this.state.wBh = this.state.wAj & this.state.wBH;
        this.state.wAo = this.state.wAj & this.state.wh;
        this.state.wAo = this.state.wBL ^ this.state.wAo;
        this.state.wBx = this.state.wF & ~this.state.wAj;
        this.state.wAq = this.state.wAj & ~this.state.wp;
        this.state.wd = this.state.wAj & this.state.wAA;
        this.state.wd = this.state.wBH ^ this.state.wd;
        this.state.wAf = this.state.wAj & ~this.state.wh;
        this.state.wAf = this.state.wBH ^ this.state.wAf;
        this.state.wCk = this.state.wAj & ~this.state.wL;
        this.state.wCk = this.state.wBL ^ this.state.wCk;
        this.state.wBa = this.state.wAa ^ this.state.wAj;
        this.state.wBB = this.state.wAj | this.state.wF;
        // (wAj | wF) & ~wF reduces to wAj & ~wF, and wF & ~(wAj & wF) reduces to wF & ~wAj, so wBJ
        // and wCz are the two one-sided differences of wAj and wF.
        this.state.wBJ = this.state.wBB & ~this.state.wF;
        this.state.wCB = this.state.wp | this.state.wBB;
        this.state.wAg = this.state.wBB & ~this.state.wp;
        this.state.wCE = this.state.wAj & this.state.wF;
        this.state.wCz = this.state.wF & ~this.state.wCE;
        this.state.wBK = this.state.wCz & ~this.state.wp;
        this.state.wCC = this.state.wp | this.state.wCz;
        this.state.ws = this.state.wBL ^ this.state.wAj;
        this.state.wW = this.state.wAj & this.state.wh;
        this.state.wCw = this.state.wAj ^ this.state.wF;
        this.state.wAR = this.state.wAj & ~this.state.wBH;
        this.state.wAR = this.state.wh ^ this.state.wAR;
        this.state.wAa = this.state.wAj & ~this.state.wAa;
        this.state.wAa = this.state.wL ^ this.state.wAa;
        this.state.wCA = this.state.wAj & this.state.wAA;
        this.state.wCA = this.state.wh ^ this.state.wCA;
        // wCy becomes wAj & ~wF & ~wp: a bit is set only where wAj is 1 and both wF and wp are 0.
        this.state.wCy = this.state.wAj & ~this.state.wF;
        this.state.wCy = this.state.wCy & ~this.state.wp;
        this.state.wBR = this.state.wAj & this.state.wCj;
        this.state.wBR = this.state.wBH ^ this.state.wBR;
        this.state.wCD = this.state.wAj & this.state.wh;
        this.state.wCD = this.state.wBH ^ this.state.wCD;
        // wBH is read as wh & wL by the wBh, wd, wAf, wAR, wBR and wCD lines above and only then
        // overwritten with wBj ^ (wM & ~wE).
        this.state.wBH = this.state.wM & ~this.state.wE;
        this.state.wBH = this.state.wBj ^ this.state.wBH;
        this.state.wAS = this.state.wBH ^ this.state.wAS;
        this.state.wr = this.state.wAS ^ this.state.wr;
        // wD takes the wr fold and then acts as a selector: x & ~wD keeps x where wD is 0, while x
        // | wD forces 1 where wD is 1.
        this.state.wD = this.state.wr ^ this.state.wD;
        this.state.wr = this.state.wD & ~this.state.wh;
        this.state.wr = this.state.wBy ^ this.state.wr;
        this.state.wCA = this.state.wCA & ~this.state.wD;
        this.state.wCA = this.state.ws ^ this.state.wCA;
        this.state.ws = this.state.wBh & ~this.state.wD;
        this.state.ws = this.state.wL ^ this.state.ws;
        // Several partial terms in this block are cleared wherever wAb is set before they are
        // combined, and the wAA, wAo and wBL results are then masked with wT & ~.
        this.state.ws = this.state.ws & ~this.state.wAb;
        this.state.wBR = this.state.wBR & ~this.state.wD;
        this.state.wBR = this.state.wW ^ this.state.wBR;
        this.state.wBL = this.state.wBL | this.state.wD;
        this.state.wBL = this.state.wAo ^ this.state.wBL;
        this.state.wBL = this.state.wBL & ~this.state.wAb;
        this.state.wAo = this.state.wCD & ~this.state.wD;
        this.state.wAo = this.state.wAA ^ this.state.wAo;
        this.state.wAo = this.state.wAo & ~this.state.wAb;
        this.state.wAA = this.state.wCj & ~this.state.wD;
        this.state.wAA = this.state.wCD ^ this.state.wAA;
        this.state.wAA = this.state.wAA & ~this.state.wAb;
        // wAA goes through wT & ~(wBR ^ wAA), then XOR with wCk, and is folded into wc before
        // being restarted from wD & wB.
        this.state.wAA = this.state.wBR ^ this.state.wAA;
        this.state.wAA = this.state.wT & ~this.state.wAA;
        this.state.wBR = this.state.wD & ~this.state.wh;
        this.state.wBR = this.state.wCj ^ this.state.wBR;
        this.state.wCj = this.state.wd & ~this.state.wD;
        this.state.wCj = this.state.wAa ^ this.state.wCj;
        this.state.wAo = this.state.wCj ^ this.state.wAo;
        this.state.wAo = this.state.wT & ~this.state.wAo;
        this.state.wCj = this.state.wv & ~this.state.wD;
        this.state.wAa = this.state.wD | this.state.wBa;
        this.state.wAa = this.state.wAa & ~this.state.wAb;
        this.state.wCk = this.state.wCk | this.state.wD;
        this.state.wCk = this.state.wAf ^ this.state.wCk;
        this.state.wCk = this.state.wAb | this.state.wCk;
        this.state.wCk = this.state.wr ^ this.state.wCk;
        this.state.wAA = this.state.wCk ^ this.state.wAA;
        this.state.wc = this.state.wAA ^ this.state.wc;
        this.state.wAA = this.state.wD & this.state.wB;
        this.state.wAA = this.state.wAA & ~this.state.wAb;
        this.state.wAA = this.state.wBR ^ this.state.wAA;
        this.state.wAA = this.state.wT & ~this.state.wAA;
        this.state.wBR = this.state.wAR & ~this.state.wD;
        this.state.wBR = this.state.wBy ^ this.state.wBR;
        this.state.wAa = this.state.wBR ^ this.state.wAa;
        this.state.wAo = this.state.wAa ^ this.state.wAo;
        // wCd takes the wAo result through an XOR fold; the wG and wAy blocks below use the
        // updated wCd as a mask.
        this.state.wCd = this.state.wAo ^ this.state.wCd;
        this.state.wBh = this.state.wD & ~this.state.wBh;
        this.state.wBh = this.state.wAR ^ this.state.wBh;
        this.state.ws = this.state.wBh ^ this.state.ws;
        this.state.wBa = this.state.wD & ~this.state.wBa;
        this.state.wBa = this.state.wBy ^ this.state.wBa;
        this.state.wBL = this.state.wBa ^ this.state.wBL;
        this.state.wBL = this.state.wT & ~this.state.wBL;
        this.state.wBL = this.state.ws ^ this.state.wBL;
        // we and then ww are folded here; ww's result chain starts from wB, which is wCA ^ (wAb |
        // (wd ^ (wD & wB))).
        this.state.we = this.state.wBL ^ this.state.we;
        this.state.wB = this.state.wD & this.state.wB;
        this.state.wB = this.state.wd ^ this.state.wB;
        this.state.wB = this.state.wAb | this.state.wB;
        this.state.wB = this.state.wCA ^ this.state.wB;
        this.state.wAA = this.state.wB ^ this.state.wAA;
        this.state.ww = this.state.wAA ^ this.state.ww;
        // With the new ww, wd = (wCF & ~ww) | ww reduces to wCF | ww, equal to wAA, and ws = ww &
        // ~(ww & ~wCF) reduces to ww & wCF, equal to wBa; these feed the wo-selected terms much
        // later.
        this.state.wAA = this.state.wCF | this.state.ww;
        this.state.wB = this.state.wCF ^ this.state.ww;
        this.state.wCA = this.state.wCF & ~this.state.ww;
        this.state.wd = this.state.wCA | this.state.ww;
        this.state.wBL = this.state.ww & ~this.state.wCF;
        this.state.ws = this.state.ww & ~this.state.wBL;
        this.state.wBa = this.state.ww & this.state.wCF;
        // wAt absorbs wa, still the value cleared by the entry wBz near the top; through wBk and
        // wAY the chain is folded into wS.
        this.state.wAt = this.state.wa ^ this.state.wAt;
        this.state.wBk = this.state.wAt ^ this.state.wBk;
        this.state.wBk = this.state.wBn & ~this.state.wBk;
        this.state.wBk = this.state.wAQ ^ this.state.wBk;
        this.state.wAY = this.state.wBk ^ this.state.wAY;
        this.state.wS = this.state.wAY ^ this.state.wS;
        // wBk and wAY both end as wS & ~wBC & ~wBs; wAY is altered further while wBk waits for the
        // wAY ^ wBk step below.
        this.state.wAY = this.state.wS & ~this.state.wBC;
        this.state.wBk = this.state.wAY & ~this.state.wBs;
        this.state.wAY = this.state.wAY & ~this.state.wBs;
        // wAQ = wBC | wS, and (wBs | wAQ) ^ wAQ reduces to wBs & ~wAQ. Example: wBs=1, wAQ=0 gives
        // 1 ^ 0 = 1; wBs=1, wAQ=1 gives 1 ^ 1 = 0.
        this.state.wAQ = this.state.wBC | this.state.wS;
        this.state.wAt = this.state.wBs | this.state.wAQ;
        this.state.wAt = this.state.wAQ ^ this.state.wAt;
        this.state.wAE = this.state.wAt ^ this.state.wAE;
        this.state.wAE = this.state.wK | this.state.wAE;
        this.state.wAt = this.state.wAQ & ~this.state.wBC;
        this.state.wAt = this.state.wBs | this.state.wAt;
        this.state.wAY = this.state.wAQ ^ this.state.wAY;
        this.state.wAY = this.state.wAe & ~this.state.wAY;
        this.state.wAY = this.state.wBC ^ this.state.wAY;
        this.state.wCg = this.state.wAY ^ this.state.wCg;
        this.state.wCg = this.state.wBe | this.state.wCg;
        // wAY is reused several times in this block (wBC & ~wS, then wS ^ wBC), and each reuse
        // must follow the reads of the previous value.
        this.state.wAY = this.state.wBC & ~this.state.wS;
        this.state.wAV = this.state.wAY ^ this.state.wAV;
        this.state.wAV = this.state.wAe & this.state.wAV;
        this.state.wAE = this.state.wAV ^ this.state.wAE;
        this.state.wAE = this.state.wAE & ~this.state.wBe;
        this.state.wAV = this.state.wAY & ~this.state.wBs;
        this.state.wAV = this.state.wAV & ~this.state.wAe;
        this.state.wAV = this.state.wK | this.state.wAV;
        this.state.wAY = this.state.wAY & ~this.state.wBs;
        this.state.wAY = this.state.wAQ ^ this.state.wAY;
        this.state.wAX = this.state.wAY ^ this.state.wAX;
        this.state.wAX = this.state.wK | this.state.wAX;
        this.state.wAY = this.state.wS ^ this.state.wBC;
        this.state.wa = this.state.wBs | this.state.wAY;
        this.state.wa = this.state.wAQ ^ this.state.wa;
        this.state.wBy = this.state.wAe & ~this.state.wa;
        this.state.wBk = this.state.wAY ^ this.state.wBk;
        this.state.wBk = this.state.wAe | this.state.wBk;
        // wBh = wS & wBC, and (wBs | wBh) ^ wBh below reduces to wBs & ~wBh before wAo folds into
        // wCh.
        this.state.wBh = this.state.wS & this.state.wBC;
        this.state.wAu = this.state.wBh ^ this.state.wAu;
        this.state.wAu = this.state.wK | this.state.wAu;
        this.state.wAR = this.state.wBh & ~this.state.wBs;
        this.state.wAR = this.state.wAQ ^ this.state.wAR;
        this.state.wAR = this.state.wK | this.state.wAR;
        this.state.wAo = this.state.wBs | this.state.wBh;
        this.state.wAo = this.state.wBh ^ this.state.wAo;
        this.state.wCh = this.state.wAo ^ this.state.wCh;
        this.state.wCh = this.state.wK | this.state.wCh;
        this.state.wAo = this.state.wBh & this.state.wAe;
        this.state.wAa = this.state.wBs | this.state.wBh;
        this.state.wAa = this.state.wAY ^ this.state.wAa;
        this.state.wAo = this.state.wAa ^ this.state.wAo;
        this.state.wAV = this.state.wAo ^ this.state.wAV;
        this.state.wAo = this.state.wBC & ~this.state.wBh;
        this.state.wAa = this.state.wBs | this.state.wAo;
        this.state.wAa = this.state.wAe & ~this.state.wAa;
        this.state.wBR = this.state.wBs | this.state.wAo;
        this.state.wBR = this.state.wAQ ^ this.state.wBR;
        this.state.wAa = this.state.wBR ^ this.state.wAa;
        this.state.wAR = this.state.wAa ^ this.state.wAR;
        this.state.wAR = this.state.wAR & ~this.state.wBe;
        // A chain of XOR folds carries wAt through wCa, wAu and wCg into wx, so a set bit in the
        // final wAt term flips that bit in all four.
        this.state.wAt = this.state.wAo ^ this.state.wAt;
        this.state.wCa = this.state.wAt ^ this.state.wCa;
        this.state.wAu = this.state.wCa ^ this.state.wAu;
        this.state.wCg = this.state.wAu ^ this.state.wCg;
        this.state.wx = this.state.wCg ^ this.state.wx;
        // With the new wx, terms combine wx with wBJ, wp, wCE, wBB, wCw and wAj and are masked by
        // wh and wN; wCg & wp XORed with wCg reduces to wCg & ~wp.
        this.state.wCg = this.state.wBJ ^ this.state.wx;
        this.state.wAu = this.state.wp | this.state.wCg;
        this.state.wCa = this.state.wCg & this.state.wp;
        this.state.wCa = this.state.wCg ^ this.state.wCa;
        this.state.wCa = this.state.wh & ~this.state.wCa;
        this.state.wCg = this.state.wx & ~this.state.wCE;
        this.state.wCg = this.state.wBB ^ this.state.wCg;
        this.state.wAq = this.state.wCg ^ this.state.wAq;
        this.state.wAq = this.state.wh & ~this.state.wAq;
        this.state.wAo = this.state.wx & this.state.wCw;
        this.state.wAo = this.state.wBB ^ this.state.wAo;
        this.state.wAo = this.state.wp | this.state.wAo;
        this.state.wAa = this.state.wx & ~this.state.wBB;
        this.state.wAa = this.state.wBx ^ this.state.wAa;
        this.state.wAu = this.state.wAa ^ this.state.wAu;
        this.state.wAu = this.state.wh & ~this.state.wAu;
        this.state.wAa = this.state.wx & this.state.wAj;
        this.state.wAo = this.state.wAa ^ this.state.wAo;
        this.state.wAu = this.state.wAo ^ this.state.wAu;
        this.state.wAu = this.state.wN & this.state.wAu;
        this.state.wAo = this.state.wx & ~this.state.wCE;
        this.state.wAo = this.state.wBx ^ this.state.wAo;
        this.state.wCy = this.state.wAo ^ this.state.wCy;
        this.state.wAq = this.state.wCy ^ this.state.wAq;
        this.state.wAq = this.state.wN & this.state.wAq;
        this.state.wCy = this.state.wx & this.state.wAj;
        this.state.wCy = this.state.wF ^ this.state.wCy;
        this.state.wBK = this.state.wCy ^ this.state.wBK;
        this.state.wBK = this.state.wh & this.state.wBK;
        this.state.wCy = this.state.wx & ~this.state.wBB;
        this.state.wCy = this.state.wBJ ^ this.state.wCy;
        this.state.wBK = this.state.wCy ^ this.state.wBK;
        this.state.wBK = this.state.wN & ~this.state.wBK;
        this.state.wCw = this.state.wx & ~this.state.wCw;
        this.state.wCw = this.state.wCE ^ this.state.wCw;
        this.state.wAg = this.state.wCw ^ this.state.wAg;
        this.state.wCw = this.state.wx & this.state.wBB;
        this.state.wCw = this.state.wCz ^ this.state.wCw;
        this.state.wCC = this.state.wCw ^ this.state.wCC;
        this.state.wCC = this.state.wh & this.state.wCC;
        this.state.wAF = this.state.wCw ^ this.state.wAF;
        // wAD and wBK absorb wAF, and the final XOR with wBs uses wBs's entry value, which is only
        // replaced near the end.
        this.state.wAD = this.state.wAF ^ this.state.wAD;
        this.state.wBK = this.state.wAD ^ this.state.wBK;
        this.state.wBK = this.state.wBK ^ this.state.wBs;
        // wx & wAj XORed with wAj reduces to wAj & ~wx, so wAD here is wAj & ~wx & wp before the
        // wh mask.
        this.state.wAD = this.state.wx & this.state.wAj;
        this.state.wAD = this.state.wAj ^ this.state.wAD;
        this.state.wAD = this.state.wAD & this.state.wp;
        this.state.wAD = this.state.wh & ~this.state.wAD;
        this.state.wAD = this.state.wAg ^ this.state.wAD;
        this.state.wAg = this.state.wx & ~this.state.wBB;
        this.state.wAg = this.state.wBB ^ this.state.wAg;
        this.state.wCB = this.state.wAg ^ this.state.wCB;
        this.state.wCB = this.state.wh & this.state.wCB;
        this.state.wCB = this.state.wN & ~this.state.wCB;
        this.state.wCB = this.state.wAD ^ this.state.wCB;
        // wCB is folded into wG; then wCB, wAD and wAg all take wG & ~wCd, wBB = (wCd | wG) ^ wG
        // reduces to wCd & ~wG, and wAF becomes wCd | wG.
        this.state.wG = this.state.wCB ^ this.state.wG;
        this.state.wCB = this.state.wG & ~this.state.wCd;
        this.state.wAD = this.state.wG & ~this.state.wCd;
        this.state.wAg = this.state.wG & ~this.state.wCd;
        this.state.wBB = this.state.wCd | this.state.wG;
        this.state.wBB = this.state.wG ^ this.state.wBB;
        this.state.wAF = this.state.wCd | this.state.wG;
        this.state.wCw = this.state.wx & ~this.state.wAj;
        // wCw reads the old wBJ before wBJ is overwritten with wCw ^ wp on the next line.
        this.state.wCw = this.state.wBJ ^ this.state.wCw;
        this.state.wBJ = this.state.wCw ^ this.state.wp;
        this.state.wCC = this.state.wBJ ^ this.state.wCC;
        this.state.wAq = this.state.wCC ^ this.state.wAq;
        this.state.wY = this.state.wAq ^ this.state.wY;
        // With the new wY, wCE = we & ~(we & ~wY) reduces to we & wY, equal to wCC, and wAo = we |
        // (wY & ~we) reduces to we | wY, equal to wAq.
        this.state.wAq = this.state.we | this.state.wY;
        this.state.wCC = this.state.wY & this.state.we;
        this.state.wBJ = this.state.wY ^ this.state.we;
        this.state.wCz = this.state.we & ~this.state.wY;
        this.state.wCE = this.state.we & ~this.state.wCz;
        this.state.wCy = this.state.wY & ~this.state.we;
        this.state.wAo = this.state.we | this.state.wCy;
        // wCw, wCa and wAu chain into wAc; the wAc masks in the wM block used wAc's entry value,
        // not this one.
        this.state.wCw = this.state.wp | this.state.wCw;
        this.state.wCw = this.state.wCg ^ this.state.wCw;
        this.state.wCa = this.state.wCw ^ this.state.wCa;
        this.state.wAu = this.state.wCa ^ this.state.wAu;
        this.state.wAc = this.state.wAu ^ this.state.wAc;
        // wAt and wBh are finished with the wAe, wa, wK and wBe masks, then wCh is folded into
        // wBn; the wt and wBk lines near the top read wBn's entry value.
        this.state.wAt = this.state.wAe | this.state.wAt;
        this.state.wAt = this.state.wa ^ this.state.wAt;
        this.state.wAt = this.state.wAt & ~this.state.wK;
        this.state.wBh = this.state.wAe | this.state.wBh;
        this.state.wCh = this.state.wBh ^ this.state.wCh;
        this.state.wCh = this.state.wBe | this.state.wCh;
        this.state.wCh = this.state.wAV ^ this.state.wCh;
        this.state.wBn = this.state.wCh ^ this.state.wBn;
        this.state.wCh = this.state.wBn & ~this.state.wBE;
        this.state.wAV = this.state.wCh & ~this.state.wl;
        this.state.wAV = this.state.wBn ^ this.state.wAV;
        this.state.wBh = this.state.wCf | this.state.wAV;
        this.state.wBh = this.state.wBn ^ this.state.wBh;
        this.state.wBh = this.state.wP | this.state.wBh;
        // wAe and wa both take wCh & ~wCf; wAe's entry value was last read by the wBh line above,
        // and from here wAe is scratch.
        this.state.wAe = this.state.wCh & ~this.state.wCf;
        this.state.wa = this.state.wCh & ~this.state.wCf;
        // wCc is restarted as wb ^ (wBn & ~wCc), and wb is then reused as wBz & wCc after being
        // read.
        this.state.wCc = this.state.wBn & ~this.state.wCc;
        this.state.wCc = this.state.wb ^ this.state.wCc;
        this.state.wb = this.state.wBz & this.state.wCc;
        this.state.wAu = this.state.wBn | this.state.wAp;
        this.state.wAu = this.state.wAu & ~this.state.wBz;
        this.state.wAu = this.state.wCc ^ this.state.wAu;
        this.state.wCc = this.state.wBE & ~this.state.wBn;
        this.state.wCa = this.state.wCc & ~this.state.wl;
        this.state.wCw = this.state.wCa & ~this.state.wCf;
        this.state.wCa = this.state.wCf | this.state.wCa;
        this.state.wBA = this.state.wBn | this.state.wBA;
        this.state.wBA = this.state.wAm ^ this.state.wBA;
        this.state.wb = this.state.wBA ^ this.state.wb;
        // wBA = wBE | wBn, and wAa, wBR and wr all take wBA & ~wl; the three copies are kept
        // because each is then XORed or ORed with a different term.
        this.state.wBA = this.state.wBE | this.state.wBn;
        this.state.wCg = this.state.wl | this.state.wBA;
        this.state.wBx = this.state.wCf | this.state.wBA;
        this.state.wBx = this.state.wBA ^ this.state.wBx;
        this.state.wAa = this.state.wBA & ~this.state.wl;
        this.state.wAa = this.state.wBE ^ this.state.wAa;
        this.state.wa = this.state.wAa ^ this.state.wa;
        this.state.wa = this.state.wP | this.state.wa;
        this.state.wAa = this.state.wBA & ~this.state.wl;
        this.state.wBR = this.state.wBA & ~this.state.wl;
        this.state.wAQ = this.state.wBA & ~this.state.wBn;
        this.state.wCk = this.state.wl | this.state.wAQ;
        this.state.wCk = this.state.wCh ^ this.state.wCk;
        this.state.wr = this.state.wBA & ~this.state.wl;
        this.state.wr = this.state.wCf | this.state.wr;
        // wCm becomes wBz & ~(wBn & wCm), so it can be 1 only where wBz is 1.
        this.state.wCm = this.state.wBn & this.state.wCm;
        this.state.wCm = this.state.wBz & ~this.state.wCm;
        this.state.wAf = this.state.wBE & this.state.wBn;
        this.state.wCD = this.state.wAf & ~this.state.wl;
        this.state.wCD = this.state.wBn ^ this.state.wCD;
        this.state.wW = this.state.wCf | this.state.wCD;
        this.state.wCD = this.state.wCD & this.state.wCf;
        this.state.wCD = this.state.wBn ^ this.state.wCD;
        this.state.wCD = this.state.wP | this.state.wCD;
        this.state.wAS = this.state.wBn & ~this.state.wAf;
        this.state.wBH = this.state.wl | this.state.wAS;
        this.state.wBH = this.state.wBA ^ this.state.wBH;
        this.state.wCa = this.state.wBH ^ this.state.wCa;
        this.state.wBh = this.state.wCa ^ this.state.wBh;
        this.state.wBR = this.state.wAS ^ this.state.wBR;
        this.state.wAv = this.state.wBR ^ this.state.wAv;
        this.state.wAv = this.state.wAv & ~this.state.wP;
        this.state.wAv = this.state.wBx ^ this.state.wAv;
        this.state.wAv = this.state.wBi & ~this.state.wAv;
        this.state.wCw = this.state.wAf ^ this.state.wCw;
        this.state.wBx = this.state.wAf & ~this.state.wl;
        this.state.wBx = this.state.wCc ^ this.state.wBx;
        this.state.wCc = this.state.wl | this.state.wBn;
        this.state.wCc = this.state.wBA ^ this.state.wCc;
        this.state.wCc = this.state.wCf & ~this.state.wCc;
        this.state.wCc = this.state.wBn ^ this.state.wCc;
        this.state.wCc = this.state.wCc & ~this.state.wP;
        this.state.wg = this.state.wg & ~this.state.wBn;
        // wAw is built from wAU, wBz, wCu, wCf and wb and folded into wQ a second time; lines from
        // here read this wQ, while the wQ masks in the first half read the earlier fold.
        this.state.wAw = this.state.wBn & this.state.wAw;
        this.state.wAw = this.state.wAU ^ this.state.wAw;
        this.state.wAw = this.state.wBz & this.state.wAw;
        this.state.wAw = this.state.wCu ^ this.state.wAw;
        this.state.wAw = this.state.wCf | this.state.wAw;
        this.state.wAw = this.state.wb ^ this.state.wAw;
        this.state.wQ = this.state.wAw ^ this.state.wQ;
        // wAw is reused for wBu | (wY ^ (wQ & ~wCE)), and wb is set to wQ & ~wCy; both hold until
        // the last lines of the method.
        this.state.wAw = this.state.wQ & ~this.state.wCE;
        this.state.wAw = this.state.wY ^ this.state.wAw;
        this.state.wAw = this.state.wBu | this.state.wAw;
        this.state.wb = this.state.wQ & ~this.state.wCy;
        // wCu = wBE ^ wBn feeds wAU, wCg, wCA and wAa; wW and then wCD absorb the wAU term.
        this.state.wCu = this.state.wBE ^ this.state.wBn;
        this.state.wAU = this.state.wCu & ~this.state.wl;
        this.state.wAU = this.state.wAf ^ this.state.wAU;
        this.state.wW = this.state.wAU ^ this.state.wW;
        this.state.wCD = this.state.wW ^ this.state.wCD;
        this.state.wCg = this.state.wCu ^ this.state.wCg;
        this.state.wr = this.state.wCg ^ this.state.wr;
        this.state.wa = this.state.wr ^ this.state.wa;
        this.state.wAv = this.state.wa ^ this.state.wAv;
        // With the new wo, wo & wCF XORed with wCF reduces to wAv = wCF & ~wo, and wo & ~wCF XORed
        // with wCF reduces to wW = wCF | wo.
        this.state.wo = this.state.wAv ^ this.state.wo;
        this.state.wAv = this.state.wo & this.state.wCF;
        this.state.wAv = this.state.wCF ^ this.state.wAv;
        this.state.wa = this.state.wAA ^ this.state.wo;
        this.state.wr = this.state.wo & this.state.wCF;
        this.state.wr = this.state.ww ^ this.state.wr;
        this.state.wCg = this.state.wo & this.state.wBL;
        this.state.wW = this.state.wo & ~this.state.wCF;
        this.state.wW = this.state.wCF ^ this.state.wW;
        this.state.wAU = this.state.wo & this.state.ww;
        this.state.wAU = this.state.wBL ^ this.state.wAU;
        this.state.wAf = this.state.wo & this.state.wCA;
        this.state.wAf = this.state.wd ^ this.state.wAf;
        // wd is read in the wAf line above before being overwritten here as wBa ^ (wo & wd); wBa
        // is likewise read before its own overwrite further down.
        this.state.wd = this.state.wo & this.state.wd;
        this.state.wd = this.state.wBa ^ this.state.wd;
        this.state.wBA = this.state.wo & ~this.state.wB;
        this.state.wBA = this.state.wBL ^ this.state.wBA;
        this.state.wBR = this.state.wo & ~this.state.wCF;
        this.state.wBR = this.state.ww ^ this.state.wBR;
        this.state.wAS = this.state.wo & ~this.state.wCF;
        this.state.wAS = this.state.wCA ^ this.state.wAS;
        this.state.wCa = this.state.wo & this.state.wB;
        this.state.wCa = this.state.wB ^ this.state.wCa;
        this.state.wBH = this.state.wo & ~this.state.wAA;
        this.state.wBH = this.state.wBa ^ this.state.wBH;
        this.state.wBa = this.state.wo & this.state.wCF;
        this.state.wBa = this.state.wCA ^ this.state.wBa;
        // wCA is reused for wCh ^ (wCu & ~wl); the wAe and wCA chains are masked by wP and wBi and
        // folded into wBb and wK.
        this.state.wCA = this.state.wCu & ~this.state.wl;
        this.state.wCA = this.state.wCh ^ this.state.wCA;
        this.state.wAe = this.state.wCA ^ this.state.wAe;
        this.state.wAe = this.state.wAe & ~this.state.wP;
        this.state.wAe = this.state.wBi & ~this.state.wAe;
        this.state.wCA = this.state.wCf | this.state.wCu;
        this.state.wCA = this.state.wAV ^ this.state.wCA;
        this.state.wCA = this.state.wCA & ~this.state.wP;
        this.state.wCA = this.state.wCw ^ this.state.wCA;
        this.state.wCA = this.state.wBi & this.state.wCA;
        this.state.wCA = this.state.wBh ^ this.state.wCA;
        this.state.wBb = this.state.wCA ^ this.state.wBb;
        this.state.wAa = this.state.wCu ^ this.state.wAa;
        this.state.wAa = this.state.wCf | this.state.wAa;
        this.state.wAa = this.state.wCk ^ this.state.wAa;
        this.state.wCc = this.state.wAa ^ this.state.wCc;
        this.state.wAe = this.state.wCc ^ this.state.wAe;
        this.state.wK = this.state.wAe ^ this.state.wK;
        // wCq, wAP, wBp and wCr are built from wBn and the new wBz; the wCr chain is folded into
        // wM a second time, and wM is not read again in this method.
        this.state.wCq = this.state.wCq & ~this.state.wBn;
        this.state.wAP = this.state.wBn & this.state.wAP;
        this.state.wAP = this.state.wBz & this.state.wAP;
        this.state.wBp = this.state.wBn & ~this.state.wBp;
        this.state.wBp = this.state.wCv ^ this.state.wBp;
        this.state.wBp = this.state.wBz & this.state.wBp;
        this.state.wBp = this.state.wg ^ this.state.wBp;
        this.state.wBp = this.state.wCf | this.state.wBp;
        this.state.wCr = this.state.wBn & this.state.wCr;
        this.state.wCr = this.state.wAT ^ this.state.wCr;
        this.state.wCr = this.state.wBz & this.state.wCr;
        this.state.wCr = this.state.wCq ^ this.state.wCr;
        this.state.wCr = this.state.wCf | this.state.wCr;
        this.state.wCr = this.state.wAu ^ this.state.wCr;
        this.state.wM = this.state.wCr ^ this.state.wM;
        // wCr is restarted as wP | (wBx ^ (wCf | wBn)), combined with wAi under wBi and folded
        // into wAy.
        this.state.wCr = this.state.wCf | this.state.wBn;
        this.state.wCr = this.state.wBx ^ this.state.wCr;
        this.state.wCr = this.state.wP | this.state.wCr;
        this.state.wCs = this.state.wBn & ~this.state.wCs;
        this.state.wCs = this.state.wAi ^ this.state.wCs;
        this.state.wAi = this.state.wl | this.state.wBn;
        this.state.wAi = this.state.wCf | this.state.wAi;
        this.state.wAi = this.state.wAQ ^ this.state.wAi;
        this.state.wCr = this.state.wAi ^ this.state.wCr;
        this.state.wCr = this.state.wBi & ~this.state.wCr;
        this.state.wCr = this.state.wCD ^ this.state.wCr;
        this.state.wAy = this.state.wCr ^ this.state.wAy;
        // With the new wAy, wCD = wCd | wG | wAy and wCr = (wCd | wG | wAy) ^ wAy, which reduces
        // to (wCd | wG) & ~wAy.
        this.state.wCr = this.state.wG | this.state.wAy;
        this.state.wCD = this.state.wCd | this.state.wCr;
        this.state.wCr = this.state.wCd | this.state.wCr;
        this.state.wCr = this.state.wAy ^ this.state.wCr;
        this.state.wAi = this.state.wAy ^ this.state.wG;
        this.state.wAQ = this.state.wCd | this.state.wAi;
        this.state.wBx = this.state.wAi & ~this.state.wCd;
        this.state.wAu = this.state.wAi ^ this.state.wCd;
        // wCq = wG & ~wAy, so wG & ~wCq reduces to wG & wAy before wCd is ORed in; wCv = wAy & ~wG
        // makes wAe = wG | wCv equal wG | wAy.
        this.state.wCq = this.state.wG & ~this.state.wAy;
        this.state.wAT = this.state.wG & ~this.state.wCq;
        this.state.wAT = this.state.wCd | this.state.wAT;
        this.state.wAT = this.state.wCq ^ this.state.wAT;
        this.state.wCB = this.state.wCq ^ this.state.wCB;
        this.state.wBx = this.state.wCq ^ this.state.wBx;
        this.state.wg = this.state.wAy & this.state.wG;
        this.state.wg = this.state.wg ^ this.state.wCd;
        this.state.wCv = this.state.wAy & ~this.state.wG;
        this.state.wAe = this.state.wG | this.state.wCv;
        this.state.wAQ = this.state.wAe ^ this.state.wAQ;
        this.state.wAe = this.state.wAe & ~this.state.wCd;
        this.state.wAe = this.state.wAy ^ this.state.wAe;
        this.state.wCc = this.state.wCd | this.state.wCv;
        this.state.wCc = this.state.wAi ^ this.state.wCc;
        this.state.wAi = this.state.wCv & ~this.state.wCd;
        this.state.wAg = this.state.wCv ^ this.state.wAg;
        // wCp and wBp are completed from wBn, wBY, wBz and wCs and folded into wy; the terms below
        // combine wy with the wG and wAy values.
        this.state.wCp = this.state.wBn & ~this.state.wCp;
        this.state.wCp = this.state.wBY ^ this.state.wCp;
        this.state.wCp = this.state.wBz & ~this.state.wCp;
        this.state.wCp = this.state.wCs ^ this.state.wCp;
        this.state.wBp = this.state.wCp ^ this.state.wBp;
        this.state.wy = this.state.wBp ^ this.state.wy;
        this.state.wCr = this.state.wCr & ~this.state.wy;
        this.state.wCr = this.state.wAu ^ this.state.wCr;
        this.state.wBp = this.state.wBB & this.state.wy;
        this.state.wBp = this.state.wAF ^ this.state.wBp;
        this.state.wBp = this.state.wAI & ~this.state.wBp;
        this.state.wAe = this.state.wy | this.state.wAe;
        this.state.wAD = this.state.wy & ~this.state.wAD;
        this.state.wAD = this.state.wAQ ^ this.state.wAD;
        this.state.wBB = this.state.wBB & this.state.wy;
        this.state.wBB = this.state.wCD ^ this.state.wBB;
        this.state.wBp = this.state.wBB ^ this.state.wBp;
        // wCq & ~wy XORed with wCq reduces to wCq & wy; many results here take wAI & ~(...), so
        // where wAI is 0 the term adds nothing to the XOR that follows.
        this.state.wBB = this.state.wCq & ~this.state.wy;
        this.state.wBB = this.state.wCq ^ this.state.wBB;
        this.state.wBB = this.state.wAI & ~this.state.wBB;
        this.state.wBB = this.state.wAD ^ this.state.wBB;
        this.state.wCc = this.state.wy & ~this.state.wCc;
        this.state.wCc = this.state.wAu ^ this.state.wCc;
        this.state.wAF = this.state.wy & ~this.state.wAF;
        this.state.wAF = this.state.wBx ^ this.state.wAF;
        this.state.wAF = this.state.wAI & ~this.state.wAF;
        this.state.wAF = this.state.wAe ^ this.state.wAF;
        this.state.wCq = this.state.wy & ~this.state.wCq;
        this.state.wCq = this.state.wAy ^ this.state.wCq;
        this.state.wCq = this.state.wAI & ~this.state.wCq;
        this.state.wCq = this.state.wCr ^ this.state.wCq;
        this.state.wAT = this.state.wAT ^ this.state.wy;
        this.state.wCr = this.state.wy & ~this.state.wg;
        this.state.wCr = this.state.wAy ^ this.state.wCr;
        this.state.wCr = this.state.wCr & this.state.wAI;
        this.state.wCr = this.state.wAT ^ this.state.wCr;
        this.state.wg = this.state.wy | this.state.wg;
        this.state.wg = this.state.wAu ^ this.state.wg;
        this.state.wg = this.state.wAI & ~this.state.wg;
        this.state.wAu = this.state.wG | this.state.wy;
        this.state.wAg = this.state.wAg & this.state.wy;
        this.state.wAg = this.state.wCB ^ this.state.wAg;
        this.state.wAg = this.state.wAI & ~this.state.wAg;
        this.state.wAg = this.state.wCc ^ this.state.wAg;
        this.state.wCc = this.state.wy & ~this.state.wG;
        this.state.wAi = this.state.wAi & this.state.wy;
        this.state.wAi = this.state.wG ^ this.state.wAi;
        this.state.wg = this.state.wAi ^ this.state.wg;
        this.state.wAi = this.state.wy & ~this.state.wG;
        // wAP ends as an XOR with wS, still the value folded in mid-method; wS is reused as
        // scratch a few lines below.
        this.state.wCt = this.state.wBn & this.state.wCt;
        this.state.wCt = this.state.wBG ^ this.state.wCt;
        this.state.wAP = this.state.wCt ^ this.state.wAP;
        this.state.wAP = this.state.wAP & ~this.state.wCf;
        this.state.wAm = this.state.wBn & ~this.state.wAm;
        this.state.wAm = this.state.wCl ^ this.state.wAm;
        this.state.wCm = this.state.wAm ^ this.state.wCm;
        this.state.wAP = this.state.wCm ^ this.state.wAP;
        this.state.wAP = this.state.wAP ^ this.state.wS;
        // wBs is overwritten only here, after its entry value fed all the wS-based terms above;
        // the result chains through wBk, wAt and wAR into wBl.
        this.state.wBs = this.state.wS & ~this.state.wBs;
        this.state.wBs = this.state.wAY ^ this.state.wBs;
        this.state.wBk = this.state.wBs ^ this.state.wBk;
        this.state.wAt = this.state.wBk ^ this.state.wAt;
        this.state.wAR = this.state.wAt ^ this.state.wAR;
        this.state.wBl = this.state.wAR ^ this.state.wBl;
        // With the new wBl, terms combine wBl, wj, wBE and wAl; wBE & wAW XORed with wAW reduces
        // to wS = wAW & ~wBE before the wAl mask.
        this.state.wAR = this.state.wj & ~this.state.wBl;
        this.state.wAt = this.state.wBE & this.state.wAR;
        this.state.wBk = this.state.wBl & this.state.wj;
        this.state.wAY = this.state.wBE & this.state.wBk;
        this.state.wAY = this.state.wAR ^ this.state.wAY;
        this.state.wAY = this.state.wAl | this.state.wAY;
        this.state.wAR = this.state.wj | this.state.wBl;
        this.state.wAR = this.state.wBE & ~this.state.wAR;
        this.state.wAR = this.state.wAR & this.state.wAl;
        this.state.wAR = this.state.wAW ^ this.state.wAR;
        this.state.wAW = this.state.wBl & ~this.state.wj;
        this.state.wS = this.state.wBE & this.state.wAW;
        this.state.wS = this.state.wAW ^ this.state.wS;
        this.state.wS = this.state.wS & this.state.wAl;
        this.state.wAt = this.state.wAW ^ this.state.wAt;
        this.state.wCm = this.state.wAl | this.state.wAt;
        this.state.wAt = this.state.wAt & this.state.wAl;
        this.state.wAW = this.state.wj | this.state.wAW;
        this.state.wAm = this.state.wBE & this.state.wAW;
        this.state.wAm = this.state.wBk ^ this.state.wAm;
        this.state.wAt = this.state.wAm ^ this.state.wAt;
        this.state.wAW = this.state.wAW ^ this.state.wBE;
        this.state.wAW = this.state.wAl & this.state.wAW;
        this.state.wAW = this.state.wBM ^ this.state.wAW;
        this.state.wAW = this.state.wAL & ~this.state.wAW;
        this.state.wBM = this.state.wBl & ~this.state.wAl;
        this.state.wBM = this.state.wBS ^ this.state.wBM;
        this.state.wBM = this.state.wAL & ~this.state.wBM;
        this.state.wBM = this.state.wAt ^ this.state.wBM;
        this.state.wBM = this.state.wBM & ~this.state.wBi;
        this.state.wAt = this.state.wBl ^ this.state.wj;
        this.state.wBO = this.state.wAt ^ this.state.wBO;
        this.state.wBO = this.state.wAL & this.state.wBO;
        this.state.wBO = this.state.wAR ^ this.state.wBO;
        this.state.wAR = this.state.wBE & ~this.state.wAt;
        this.state.wAR = this.state.wj ^ this.state.wAR;
        this.state.wBS = this.state.wAl | this.state.wAR;
        this.state.wAR = this.state.wAl | this.state.wAR;
        this.state.wAm = this.state.wBE & ~this.state.wAt;
        this.state.wAm = this.state.wBl ^ this.state.wAm;
        this.state.wAR = this.state.wAm ^ this.state.wAR;
        this.state.wAR = this.state.wAL & ~this.state.wAR;
        this.state.wAR = this.state.wCm ^ this.state.wAR;
        this.state.wAR = this.state.wAR & ~this.state.wBi;
        this.state.wCm = this.state.wBE & ~this.state.wAt;
        this.state.wCm = this.state.wAl | this.state.wCm;
        this.state.wBk = this.state.wBE & ~this.state.wBl;
        this.state.wBk = this.state.wAt ^ this.state.wBk;
        this.state.wBk = this.state.wBk ^ this.state.wAl;
        // wBI, wAY, wt and wAR chain into wE, and wr is then cleared wherever the new wE is set.
        this.state.wBI = this.state.wBl ^ this.state.wBI;
        this.state.wAY = this.state.wBI ^ this.state.wAY;
        this.state.wt = this.state.wAY ^ this.state.wt;
        this.state.wAR = this.state.wt ^ this.state.wAR;
        this.state.wE = this.state.wAR ^ this.state.wE;
        this.state.wr = this.state.wr & ~this.state.wE;
        this.state.wAR = this.state.wAL & this.state.wBI;
        this.state.wAR = this.state.wBk ^ this.state.wAR;
        this.state.wBM = this.state.wAR ^ this.state.wBM;
        // With the new wO, wt and wAY both take wO & ~wy & ~wG, and wO & ~wG XORed with wO reduces
        // to wAQ = wO & wG.
        this.state.wO = this.state.wBM ^ this.state.wO;
        this.state.wBM = this.state.wO ^ this.state.wy;
        this.state.wAR = this.state.wG | this.state.wO;
        this.state.wAR = this.state.wBM ^ this.state.wAR;
        this.state.wBk = this.state.wO & ~this.state.wy;
        this.state.wt = this.state.wBk & ~this.state.wG;
        this.state.wAY = this.state.wBk & ~this.state.wG;
        this.state.wCl = this.state.wy | this.state.wBk;
        this.state.wCt = this.state.wCl & ~this.state.wG;
        this.state.wBG = this.state.wCl & ~this.state.wG;
        this.state.wBG = this.state.wy ^ this.state.wBG;
        this.state.wAi = this.state.wBk ^ this.state.wAi;
        this.state.wCB = this.state.wBk & ~this.state.wG;
        this.state.wCB = this.state.wy ^ this.state.wCB;
        this.state.wAT = this.state.wO | this.state.wy;
        this.state.wAu = this.state.wAT ^ this.state.wAu;
        this.state.wAT = this.state.wO & ~this.state.wG;
        this.state.wAe = this.state.wy & ~this.state.wO;
        this.state.wAY = this.state.wAe ^ this.state.wAY;
        this.state.wBx = this.state.wy & ~this.state.wAe;
        this.state.wCt = this.state.wBx ^ this.state.wCt;
        this.state.wAD = this.state.wG | this.state.wBx;
        this.state.wAD = this.state.wAe ^ this.state.wAD;
        this.state.wCD = this.state.wAe & ~this.state.wG;
        this.state.wCD = this.state.wCl ^ this.state.wCD;
        this.state.wCl = this.state.wAe ^ this.state.wG;
        this.state.wAQ = this.state.wO & ~this.state.wG;
        this.state.wAQ = this.state.wO ^ this.state.wAQ;
        this.state.wCp = this.state.wO & this.state.wy;
        this.state.wCp = this.state.wCp & ~this.state.wG;
        this.state.wCp = this.state.wBx ^ this.state.wCp;
        // wBS collects wBI, wCm and the wBi mask and is folded into wm; it is then restarted and
        // folded into wA.
        this.state.wBS = this.state.wBI ^ this.state.wBS;
        this.state.wBS = this.state.wAL & this.state.wBS;
        this.state.wCm = this.state.wBI ^ this.state.wCm;
        this.state.wBS = this.state.wCm ^ this.state.wBS;
        this.state.wBS = this.state.wBS | this.state.wBi;
        this.state.wBS = this.state.wBO ^ this.state.wBS;
        this.state.wm = this.state.wBS ^ this.state.wm;
        this.state.wBS = this.state.wBE & this.state.wBl;
        this.state.wBS = this.state.wAt ^ this.state.wBS;
        this.state.wAt = this.state.wAl & this.state.wBS;
        this.state.wAt = this.state.wBI ^ this.state.wAt;
        this.state.wAW = this.state.wAt ^ this.state.wAW;
        this.state.wBS = this.state.wAl & ~this.state.wBS;
        this.state.wBS = this.state.wAm ^ this.state.wBS;
        this.state.wBS = this.state.wAL & this.state.wBS;
        this.state.wBS = this.state.wS ^ this.state.wBS;
        this.state.wBS = this.state.wBi | this.state.wBS;
        this.state.wBS = this.state.wAW ^ this.state.wBS;
        this.state.wA = this.state.wBS ^ this.state.wA;
        // With the new wA, we & ~wA comes from (wA & we) ^ we; wS and wAW both receive wQ & ~(we ^
        // (wA & wCy)), using wQ after its second fold.
        this.state.wBS = this.state.wA & this.state.we;
        this.state.wBS = this.state.we ^ this.state.wBS;
        this.state.wBS = this.state.wQ & ~this.state.wBS;
        this.state.wAW = this.state.wA & this.state.wCy;
        this.state.wAW = this.state.we ^ this.state.wAW;
        this.state.wS = this.state.wQ & ~this.state.wAW;
        this.state.wAW = this.state.wQ & ~this.state.wAW;
        this.state.wAm = this.state.we ^ this.state.wA;
        this.state.wAm = this.state.wQ & ~this.state.wAm;
        this.state.wAt = this.state.wA & this.state.wBJ;
        this.state.wAt = this.state.wBJ ^ this.state.wAt;
        this.state.wBI = this.state.wQ & ~this.state.wA;
        this.state.wBO = this.state.wA & this.state.we;
        this.state.wBO = this.state.wCE ^ this.state.wBO;
        this.state.wBO = this.state.wQ & ~this.state.wBO;
        this.state.wCm = this.state.wA & ~this.state.wCy;
        this.state.wCm = this.state.wCz ^ this.state.wCm;
        this.state.wBI = this.state.wCm ^ this.state.wBI;
        this.state.wBS = this.state.wCm ^ this.state.wBS;
        this.state.wBS = this.state.wBS & ~this.state.wBu;
        this.state.wCm = this.state.wA & ~this.state.we;
        this.state.wCm = this.state.wCz ^ this.state.wCm;
        this.state.wCm = this.state.wQ & this.state.wCm;
        this.state.wBx = this.state.wA & this.state.wCz;
        this.state.wBx = this.state.wCz ^ this.state.wBx;
        this.state.wCs = this.state.wA & ~this.state.wCz;
        this.state.wCs = this.state.wY ^ this.state.wCs;
        this.state.wAm = this.state.wCs ^ this.state.wAm;
        this.state.wAm = this.state.wAm & ~this.state.wBu;
        // wAq ends as wBI ^ (wBu | (wA & ~(we | wY) & ~wQ)), using the updated wBu.
        this.state.wAq = this.state.wA & ~this.state.wAq;
        this.state.wAq = this.state.wAq & ~this.state.wQ;
        this.state.wAq = this.state.wBu | this.state.wAq;
        this.state.wAq = this.state.wBI ^ this.state.wAq;
        this.state.wBI = this.state.wA & this.state.wY;
        this.state.wBI = this.state.wCE ^ this.state.wBI;
        this.state.wBI = this.state.wQ & ~this.state.wBI;
        this.state.wCs = this.state.wA & this.state.we;
        this.state.wCs = this.state.wQ & ~this.state.wCs;
        this.state.wCs = this.state.wAt ^ this.state.wCs;
        this.state.wCs = this.state.wCs & ~this.state.wBu;
        // wAw, the last field written, combines wb (wQ & ~wCy XORed with this wCv) with the
        // wBu-closed wAw set just after the second wQ fold.
        this.state.wCv = this.state.wA & ~this.state.wCz;
        this.state.wCv = this.state.we ^ this.state.wCv;
        this.state.wb = this.state.wCv ^ this.state.wb;
        this.state.wAw = this.state.wb ^ this.state.wAw;
    }
}
