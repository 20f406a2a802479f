/**
 * Holds the fallback BulkParameters XML block that SQL_CalcSolarPaster uses when a material entry
 * has none. The paster also uses this block's line list to decide which tags it writes back, and
 * in what order. getDefaultTemplate builds the block afresh on each call as one newline-terminated
 * string, with one element per line and most numeric values set to -777.
 */
public class SQL_BulkTemplate{
    public final static String emNulls = "\"-777, -777, -777, -777, -777, -777, -777, -777, -777, -777\"";

    public final static String thermalNulls = 
                           "\"-777, -777, -777, -777, -777\" Variance=\"-777, -777, -777, -777, -777\"";


    /**
     * The first and last lines must stay the opening and closing BulkParameters tags, because the
     * paster splits this text on newlines and merges only the lines strictly between them. Each
     * inner line must start with the tag name followed by a space, since that first word is what
     * gets matched against an entry's existing lines.
     */
    public static String getDefaultTemplate(){
      String answer ="";
             answer += "     <BulkParameters>\n";
             answer += "                <DegreeOfSaturation Value=\"-777\"/>\n";
             answer += "                <SandWaterVolumetricRatio Value=\"-777\"/>\n";
             answer += "                <Porosity Value=\"-777\"/>\n";
             answer += "                <ConductivityOfSolids Value=\"-777\"/>\n";
             answer += "                <Sand2WaterRatioAtSaturation Value=\"-777\"/>\n";
             answer += "                <KertenNumberCoefficient Value=\"-777\"/>\n";

              // These measurement-type lines hold mode words rather than -777, so a merged entry
              // that has none of these tags keeps these defaults.
              answer += "              <BulkMeasurementType Value=\"DERIVED\"/>\n";
              answer += "              <TCMeasurementType Value=\"NONE\"/>\n";
              answer += "              <SHMeasurementType Value=\"NONE\"/>\n";
              answer += "              <MassDensMeasurementType Value=\"NONE\"/>\n";
              answer += "              <SolarAbsMeasurementType Value=\"DERIVED\"/>\n";
              answer += "              <TotalHemiMeasurementType Value=\"DERIVED\"/>\n";
              answer += "              <ElecPermMeasurementType Value=\"NONE\"/>\n";
              answer += "              <ElecCondMeasurementType Value=\"NONE\"/>\n";
              answer += "              <MagPermMeasurementType Value=\"NONE\"/>\n";

              answer += "            <SolarAbsorbtivity Value=\"-777\"/>\n";
              answer += "            <SolarAbsVariance Value=\"-777\"/>\n";
              answer += "            <TotHemiEmissivity Value=\"-777\"/>\n";
              answer += "            <TotHemiEmis_variance Value=\"-777\"/>\n";
              answer += "            <MassDensity Value=\"-777\"/>\n";
              answer += "            <MassDensityVariance Value=\"-777\"/>\n";

              // The temperature and frequency ranges are the only numeric lines whose defaults are
              // not -777.
              answer += "            <TemperatureRange Minimum=\"253.15\" Maximum=\"353.15\"/>\n";
              answer += "            <ThermalConductivity Coefficients=\"-777, -777, -777, -777, -777\" Variance=\"-777, -777, -777, -777, -777\"/>\n";
              answer += "            <SpecificHeat Coefficients=\"-777, -777, -777, -777, -777\" Variance=\"-777, -777, -777, -777, -777\"/>\n";


              answer += "            <FrequencyRange Minimum=\"1\" Maximum=\"18\"/>\n";

              answer += "            <ElectricalConductivity Coefficients=\"-777, -777, -777, -777, -777, -777, -777, -777, -777, -777\"/>\n";
              answer += "            <ElectricalPermitivity Coefficients=\"-777, -777, -777, -777, -777, -777, -777, -777, -777, -777\"/>\n";
              answer += "            <MagneticPermeability Coefficients=\"-777, -777, -777, -777, -777, -777, -777, -777, -777, -777\"/>\n";

              answer += "     </BulkParameters>\n";

        return answer;
    }
}
